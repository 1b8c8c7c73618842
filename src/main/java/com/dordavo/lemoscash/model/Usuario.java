/*
 * Holds one customer's profile and points and writes it to usuarios/<id> with salvar. The empty
 * constructor and the getter/setter pairs let the Realtime Database map the node to this object
 * and back.
 */
package com.dordavo.lemoscash.model;

import com.dordavo.lemoscash.helper.ConfigFire;

/**
 * A customer, stored under usuarios/<id>.
 */
public class Usuario {

    private String id;
    private String nome;
    private String email;
    private String tele;
    private String cpf;
    /**
     * Whole points; a node without this child reads back as 0.
     */
    private int pontuacao;

    public Usuario() {
    }

    public void salvar(){
        // setValue replaces the whole node. A Usuario filled only in part, such as one from
        // getDadosUserLogado, would therefore store 0 points and null phone and CPF.
        ConfigFire.getFirebase().child("usuarios").child(getId()).setValue(this);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTele() {
        return tele;
    }

    public void setTele(String tele) {
        this.tele = tele;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public int getPontuacao() {
        return pontuacao;
    }

    public void setPontuacao(int pontuacao) {
        this.pontuacao = pontuacao;
    }
}
