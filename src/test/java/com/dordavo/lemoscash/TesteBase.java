/*
 * Base for the Robolectric tests. Before each test it signs out and removes three database nodes.
 * Its helpers act the way a user would: signing in with a fixed password, saving a customer
 * record, reading one path, typing and reading text, touching list rows and confirming dialogs.
 * Database callbacks and UI follow-ups are queued on the main looper, so steps that start them are
 * followed by esperar before any result is read.
 */
package com.dordavo.lemoscash;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dordavo.lemoscash.helper.ConfigFire;
import com.dordavo.lemoscash.model.Usuario;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Empties the stand-ins' database and signs out before each test; steps a user takes. */
@RunWith(RobolectricTestRunner.class)
public abstract class TesteBase {

    protected static final String CPF = "12345678900";
    protected static final String ADMIN = "admin@lojaestrela.com";

    @Before
    public void limpar() {
        FirebaseAuth.getInstance().signOut();
        // Only these nodes are emptied. The sign-in accounts are not touched here; the only thing
        // done to them is the sign-out above.
        for (String no : new String[]{"usuarios", "historico", "postagens"}) {
            ConfigFire.getFirebase().child(no).removeValue();
        }
    }

    /** Signs in the account of that e-mail (made at its first use); answers its id. */
    protected static String entrar(String email) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // The result is ignored. If the e-mail already has an account, the creation fails, but the
        // sign-in that follows still works because every account uses the same password, CPF.
        auth.createUserWithEmailAndPassword(email, CPF);
        auth.signInWithEmailAndPassword(email, CPF);
        // This throws if the sign-in failed, because getCurrentUser then gives null.
        return auth.getCurrentUser().getUid();
    }

    protected static String cliente(String email, String nome, int pontos) {
        Usuario usuario = new Usuario();
        // The record's id is the uid of the account that was just signed in.
        usuario.setId(entrar(email));
        usuario.setEmail(email);
        usuario.setNome(nome);
        usuario.setCpf(CPF);
        usuario.setPontuacao(pontos);
        usuario.salvar();
        return usuario.getId();
    }

    protected static DataSnapshot ler(String caminho) {
        // A one-element array lets the anonymous listener pass the snapshot out. It stays null
        // until esperar runs the posted callback, and it also stays null if the read is cancelled.
        DataSnapshot[] lido = new DataSnapshot[1];
        ConfigFire.getFirebase().child(caminho).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                lido[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        esperar();
        return lido[0];
    }

    protected static void esperar() {
        // Runs the main-looper tasks that fall due within 100 ms of Robolectric's clock. This
        // delivers posted database callbacks and pending UI work.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected static void digitar(Activity activity, int id, String texto) {
        ((TextView) activity.findViewById(id)).setText(texto);
    }

    protected static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String proxima(Activity activity) {
        // Throws if no activity was started since the last call, because getNextStartedActivity
        // then gives null. It also throws if the intent has no component.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** A touch on the row at that position: a tap, or held until it is a long press. */
    protected static void tocar(RecyclerView lista, int posicao, boolean longo) {
        // getChildAt counts laid-out child views only, so posicao is the index of an attached row,
        // not an adapter position.
        View linha = lista.getChildAt(posicao);
        long t = SystemClock.uptimeMillis();
        // One pixel inside the row's top-left corner, in the list's coordinates, so the event
        // lands on that row.
        float x = linha.getX() + 1, y = linha.getY() + 1;
        lista.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longo) {
            // No UP event is sent. Moving the clock one second passes the long-press timeout, so
            // the long press fires.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        } else {
            // An UP 10 ms after the DOWN ends the gesture as a tap.
            lista.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    protected static void confirmar() {
        // Takes the dialog Robolectric saw shown most recently. It must be an androidx.appcompat
        // AlertDialog, or the cast fails.
        Dialog dialogo = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialogo).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work queued by the positive button run.
        esperar();
    }
}
