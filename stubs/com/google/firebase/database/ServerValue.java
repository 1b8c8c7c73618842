// Stand-in for Firebase Realtime Database (not served here): a value that the database works out when it writes.
package com.google.firebase.database;

public class ServerValue {

    /** Added to the number stored where it is written (0 when there is none). */
    static class Incremento {
        final long valor;

        Incremento(long valor) {
            this.valor = valor;
        }
    }

    public static Object increment(long delta) {
        return new Incremento(delta);
    }
}
