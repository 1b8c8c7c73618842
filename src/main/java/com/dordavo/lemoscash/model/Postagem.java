/*
 * Holds one posted photo and writes or removes it at postagens/<idUsuario>/<id>. The constructor
 * takes a fresh key from push() under postagens. Each new object therefore has its id before the
 * photo is uploaded under that name. idUsuario must be set before salvar or deletar.
 */
package com.dordavo.lemoscash.model;

import com.google.firebase.database.DatabaseReference;
import com.dordavo.lemoscash.helper.ConfigFire;

/**
 * A product photo, stored under postagens/<idUsuario>/<id>; caminhoFoto is its download URL.
 */
public class Postagem {

    private String id;
    private String idUsuario;
    private String caminhoFoto;

    public Postagem() {
        //Cada postagem nova recebe uma chave nova do Banco de Dados
        DatabaseReference postagemRef = ConfigFire.getFirebase().child("postagens");
        // push().getKey() makes the key on the device without writing anything, and the keys sort
        // by creation time. Objects read back with getValue also pass here, and the stored id then
        // replaces the new key through setId.
        setId(postagemRef.push().getKey());
    }

    public void salvar(){
        // Writes id, idUsuario and caminhoFoto as they are at the call, so a photo URL set
        // afterwards is not stored.
        ConfigFire.getFirebase().child("postagens").child(getIdUsuario()).child(getId()).setValue(this);
    }

    public boolean deletar(){
        ConfigFire.getFirebase().child("postagens").child(getIdUsuario()).child(getId()).removeValue();
        return true;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(String idUsuario) {
        this.idUsuario = idUsuario;
    }

    public String getCaminhoFoto() {
        return caminhoFoto;
    }

    public void setCaminhoFoto(String caminhoFoto) {
        this.caminhoFoto = caminhoFoto;
    }
}
