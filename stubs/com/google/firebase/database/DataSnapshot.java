// Stand-in for Firebase Realtime Database (not served here): a copy of the data at one place.
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object valor;

    DataSnapshot(String key, Object valor) {
        this.key = key;
        this.valor = valor;
    }

    public String getKey() {
        return key;
    }

    /** The children in the order of the tree (key order) or of the query. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> filhos = new ArrayList<>();
        if (valor instanceof Map) {
            for (Map.Entry<?, ?> filho : ((Map<?, ?>) valor).entrySet()) {
                filhos.add(new DataSnapshot((String) filho.getKey(), filho.getValue()));
            }
        }
        return filhos;
    }

    /** A bean made by its no-argument constructor and filled through its setters (sethNome -> hNome). */
    public <T> T getValue(Class<T> tipo) {
        if (!(valor instanceof Map)) {
            return null;
        }
        try {
            T objeto = tipo.getDeclaredConstructor().newInstance();
            for (Method metodo : tipo.getMethods()) {
                if (metodo.getName().startsWith("set") && metodo.getParameterCount() == 1) {
                    Object v = ((Map<?, ?>) valor).get(propriedade(metodo.getName()));
                    Class<?> parametro = metodo.getParameterTypes()[0];
                    if (v instanceof Number && (parametro == int.class || parametro == Integer.class)) {
                        v = ((Number) v).intValue();
                    }
                    if (v != null) {
                        metodo.invoke(objeto, v);
                    }
                }
            }
            return objeto;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Can't convert " + key + " to " + tipo.getName(), e);
        }
    }

    /** getNome or setNome -> nome */
    static String propriedade(String metodo) {
        return Character.toLowerCase(metodo.charAt(3)) + metodo.substring(4);
    }
}
