// Stand-in for Firebase Authentication (not served here): e-mail and password accounts kept in
// memory for the life of the process; only the members the app calls.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static final FirebaseAuth instancia = new FirebaseAuth();

    private final Map<String, FirebaseUser> contas = new HashMap<>();
    private final Map<String, String> senhas = new HashMap<>();
    private FirebaseUser atual;

    public static FirebaseAuth getInstance() {
        return instancia;
    }

    /** Creates the account and signs it in, as the service does. */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (contas.containsKey(email)) {
            return Tasks.forException(new FirebaseAuthUserCollisionException(
                    "The email address is already in use by another account."));
        }
        FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""), email);
        contas.put(email, user);
        senhas.put(email, password);
        return entrar(user);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!contas.containsKey(email) || !senhas.get(email).equals(password)) {
            return Tasks.forException(new Exception("The email or the password is invalid."));
        }
        return entrar(contas.get(email));
    }

    private Task<AuthResult> entrar(FirebaseUser user) {
        atual = user;
        return Tasks.forResult(() -> user);
    }

    public void signOut() {
        atual = null;
    }

    public FirebaseUser getCurrentUser() {
        return atual;
    }
}
