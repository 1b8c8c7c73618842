/*
 * Holds one registration record and writes or removes it at historico/<hId> in the Realtime
 * Database. salvar stores the whole object under names taken from its getters, and deletar removes
 * the node. Both use hId as the key, so it must be set before either call.
 */
package com.dordavo.lemoscash.model;

import com.dordavo.lemoscash.helper.ConfigFire;

/**
 * A registration, stored under historico/<hId>.
 */
public class Historico {

    private String hId;
    private String hNome;
    private String hEmail;
    private String hTelefone;
    private String hCpf;

    /**
     * The empty constructor lets DataSnapshot.getValue(Historico.class) build records read back.
     */
    public Historico() {
    }

    public void salvar(){
        // setValue replaces whatever is at historico/<hId>, so saving the same id twice keeps only
        // the latest record.
        ConfigFire.getFirebase().child("historico").child(gethId()).setValue(this);
    }

    public boolean deletar(){
        ConfigFire.getFirebase().child("historico").child(gethId()).removeValue();
        // The removal is only requested, not awaited, so true comes back before the database has
        // answered.
        return true;
    }

    public String gethId() {
        return hId;
    }

    public void sethId(String hId) {
        this.hId = hId;
    }

    public String gethNome() {
        return hNome;
    }

    public void sethNome(String hNome) {
        this.hNome = hNome;
    }

    public String gethEmail() {
        return hEmail;
    }

    public void sethEmail(String hEmail) {
        this.hEmail = hEmail;
    }

    public String gethTelefone() {
        return hTelefone;
    }

    public void sethTelefone(String hTelefone) {
        this.hTelefone = hTelefone;
    }

    public String gethCpf() {
        return hCpf;
    }

    public void sethCpf(String hCpf) {
        this.hCpf = hCpf;
    }
}
