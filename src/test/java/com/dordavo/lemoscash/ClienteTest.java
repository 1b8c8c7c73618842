/*
 * Robolectric tests of the customer's main screen. Each test goes through abrir, which signs in a
 * customer, saves that customer's record, builds MainActivity and then lets the main looper run.
 * The tests then check the home tab, the products grid and the WhatsApp link. TesteBase empties
 * the database and signs out before every test.
 */
package com.dordavo.lemoscash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import androidx.appcompat.widget.Toolbar;

import com.dordavo.lemoscash.activity.MainActivity;
import com.dordavo.lemoscash.model.Postagem;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The customer's tabs Home, Produtos and Redes. */
public class ClienteTest extends TesteBase {

    /**
     * The customer is saved before the activity is built, so the record is already in the database
     * when the activity starts. esperar then runs the callbacks it posted.
     */
    private static MainActivity abrir() {
        cliente("eva@x.com", "EVA", 10);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        esperar();
        return main;
    }

    @Test
    public void verMeusPontos() {
        MainActivity main = abrir();
        assertEquals("★ Clube Estrela ★", ((Toolbar) main.findViewById(R.id.toolbarPrincipal)).getTitle());
        assertTrue(((BottomNavigationView) main.findViewById(R.id.bottomNav)).getMenu().findItem(R.id.ic_home).isChecked());
        assertEquals("EVA", texto(main, R.id.textHomeNome));
        assertEquals("10", texto(main, R.id.textHomePontos));
    }

    @Test
    public void verOsProdutosDeTodos() {
        // Two posts with different owners are saved before the activity opens, so the products tab
        // can read both of them.
        for (String usuario : new String[]{"loja1", "loja2"}) {
            Postagem postagem = new Postagem();
            postagem.setIdUsuario(usuario);
            postagem.setCaminhoFoto("file:///" + usuario + ".jpeg");
            postagem.salvar();
        }
        MainActivity main = abrir();
        main.findViewById(R.id.ic_prod).performClick();
        // Lets any read or UI work started by switching tabs finish before the grid is checked.
        esperar();
        GridView grid = main.findViewById(R.id.gridProdutos);
        assertEquals(2, grid.getAdapter().getCount());
        // Expects loja2's photo at index 1, which is the order in which the loop saved the posts.
        assertEquals("file:///loja2.jpeg", grid.getAdapter().getItem(1));
    }

    @Test
    public void falarComALoja() {
        MainActivity main = abrir();
        main.findViewById(R.id.ic_redes).performClick();
        esperar();
        main.findViewById(R.id.btWhatsapp).performClick();
        // Robolectric records started activities instead of launching them, and
        // getNextStartedActivity takes the recorded intent off that queue.
        Intent whats = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, whats.getAction());
        assertEquals("https://wa.me/" + main.getString(R.string.numero_whats), whats.getDataString());
    }
}
