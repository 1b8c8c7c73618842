// Stand-in for Firebase Realtime Database (not served here): a read of a place in the tree,
// optionally the children whose value at one child lies between two strings.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Query {

    final List<String> caminho;
    private final String ordem, inicio, fim;

    Query(List<String> caminho, String ordem, String inicio, String fim) {
        this.caminho = caminho;
        this.ordem = ordem;
        this.inicio = inicio;
        this.fim = fim;
    }

    public Query orderByChild(String chave) {
        return new Query(caminho, chave, inicio, fim);
    }

    public Query startAt(String valor) {
        return new Query(caminho, ordem, valor, fim);
    }

    public Query endAt(String valor) {
        return new Query(caminho, ordem, inicio, valor);
    }

    /** Reads the data now and hands it to the listener on the main thread, as Firebase does. */
    @SuppressWarnings("unchecked")
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Object valor = FirebaseDatabase.getInstance().raiz;
        for (String parte : caminho) {
            valor = valor instanceof Map ? ((Map<String, Object>) valor).get(parte) : null;
        }
        valor = copiar(valor);
        if (ordem != null && valor instanceof Map) {
            valor = filtrar((Map<String, Object>) valor);
        }
        DataSnapshot snapshot = new DataSnapshot(caminho.isEmpty() ? null : caminho.get(caminho.size() - 1), valor);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    /** The children whose string at the ordered child lies in [inicio, fim], ordered by it. */
    private Map<String, Object> filtrar(Map<String, Object> filhos) {
        List<Map.Entry<String, Object>> lista = new ArrayList<>();
        for (Map.Entry<String, Object> filho : filhos.entrySet()) {
            Object v = filho.getValue() instanceof Map ? ((Map<?, ?>) filho.getValue()).get(ordem) : null;
            if (v instanceof String && (inicio == null || ((String) v).compareTo(inicio) >= 0)
                    && (fim == null || ((String) v).compareTo(fim) <= 0)) {
                lista.add(filho);
            }
        }
        lista.sort(Comparator.comparing(filho -> (String) ((Map<?, ?>) filho.getValue()).get(ordem)));
        Map<String, Object> resultado = new LinkedHashMap<>();
        for (Map.Entry<String, Object> filho : lista) {
            resultado.put(filho.getKey(), filho.getValue());
        }
        return resultado;
    }

    @SuppressWarnings("unchecked")
    private static Object copiar(Object valor) {
        if (!(valor instanceof Map)) {
            return valor;
        }
        Map<String, Object> copia = new TreeMap<>();
        for (Map.Entry<String, Object> filho : ((Map<String, Object>) valor).entrySet()) {
            copia.put(filho.getKey(), copiar(filho.getValue()));
        }
        return copia;
    }
}
