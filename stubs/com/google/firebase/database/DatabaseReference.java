// Stand-in for Firebase Realtime Database (not served here): a place in the in-memory tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Writes go straight into the single in-memory tree and return a task that has already finished,
 * where Firebase writes through a server. push keys are a dash, 13 digits of milliseconds and 6
 * digits of a counter, not Firebase's 20-character push IDs. updateChildren applies each path with
 * its own setValue, where Firebase applies them as one atomic update.
 */
public class DatabaseReference extends Query {

    private static long contador;

    DatabaseReference(List<String> caminho) {
        super(caminho, null, null, null);
    }

    public DatabaseReference child(String caminhoFilho) {
        List<String> novo = new ArrayList<>(caminho);
        novo.addAll(Arrays.asList(caminhoFilho.split("/")));
        return new DatabaseReference(novo);
    }

    /** A child under a new key, unique and ordered by the time it was made. */
    public DatabaseReference push() {
        return child(String.format("-%013d%06d", System.currentTimeMillis(), ++contador));
    }

    public String getKey() {
        return caminho.get(caminho.size() - 1);
    }

    @SuppressWarnings("unchecked")
    public Task<Void> setValue(Object valor) {
        Map<String, Object> pai = FirebaseDatabase.getInstance().raiz;
        for (String parte : caminho.subList(0, caminho.size() - 1)) {
            if (!(pai.get(parte) instanceof Map)) {
                pai.put(parte, new TreeMap<String, Object>());
            }
            pai = (Map<String, Object>) pai.get(parte);
        }
        if (valor instanceof ServerValue.Incremento) {
            Object atual = pai.get(getKey());
            valor = (atual instanceof Number ? ((Number) atual).longValue() : 0) + ((ServerValue.Incremento) valor).valor;
        }
        try {
            Object convertido = converter(valor);
            if (convertido == null) {
                pai.remove(getKey());
            } else {
                pai.put(getKey(), convertido);
            }
            return Tasks.forResult(null);
        } catch (ReflectiveOperationException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> updateChildren(Map<String, Object> valores) {
        for (Map.Entry<String, Object> valor : valores.entrySet()) {
            child(valor.getKey()).setValue(valor.getValue());
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /** Stores numbers as Long or Double, and a bean as the properties of its getters, as Firebase does. */
    private static Object converter(Object valor) throws ReflectiveOperationException {
        if (valor == null || valor instanceof String || valor instanceof Boolean) {
            return valor;
        }
        if (valor instanceof Double || valor instanceof Float) {
            return ((Number) valor).doubleValue();
        }
        if (valor instanceof Number) {
            return ((Number) valor).longValue();
        }
        Map<String, Object> propriedades = new TreeMap<>();
        for (Method metodo : valor.getClass().getMethods()) {
            if (metodo.getName().startsWith("get") && metodo.getParameterCount() == 0
                    && metodo.getDeclaringClass() != Object.class) {
                Object v = converter(metodo.invoke(valor));
                if (v != null) {
                    propriedades.put(DataSnapshot.propriedade(metodo.getName()), v);
                }
            }
        }
        return propriedades;
    }
}
