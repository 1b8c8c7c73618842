/*
 * Robolectric tests of the admin's work: searching customers and adding points, the registration
 * history, posting a product photo and deleting one. Data is set up directly or through the model
 * classes, and ADMIN is signed in. Each screen is driven through its views and waits with esperar
 * for Firebase. The tests then check toasts, adapter counts and the stored nodes.
 */
package com.dordavo.lemoscash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordavo.lemoscash.activity.FiltroActivity;
import com.dordavo.lemoscash.activity.HistoricoActivity;
import com.dordavo.lemoscash.activity.InsertFoto;
import com.dordavo.lemoscash.activity.SuperActivity;
import com.dordavo.lemoscash.model.Historico;
import com.dordavo.lemoscash.model.Postagem;
import com.dordavo.lemoscash.model.Usuario;
import com.google.firebase.database.DataSnapshot;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

/** Points, registration history, posting and deleting product photos. */
public class AdminTest extends TesteBase {

    /**
     * Reads the node at caminho back as a Usuario to check stored points and name.
     */
    private static Usuario usuario(String caminho) {
        return ler(caminho).getValue(Usuario.class);
    }

    @Test
    public void buscarClienteEAdicionarPontos() {
        String ana = cliente("ana@x.com", "ANA", 10);
        String anabela = cliente("anabela@x.com", "ANABELA", 10);
        cliente("bruno@x.com", "BRUNO", 10);
        entrar(ADMIN);
        SuperActivity sup = Robolectric.buildActivity(SuperActivity.class).setup().get();
        SearchView busca = sup.findViewById(R.id.searchConsulta);
        RecyclerView lista = sup.findViewById(R.id.recicleConsulta);
        // A two-letter query must list nobody. "ana" must match ANA and ANABELA but not BRUNO,
        // giving two rows.
        busca.setQuery("an", false);
        esperar();
        assertEquals(0, lista.getAdapter().getItemCount());
        busca.setQuery("ana", false);
        esperar();
        assertEquals(2, lista.getAdapter().getItemCount());

        // A long press on the second row, ANABELA, is confirmed first with the points field empty,
        // then with "-". Each attempt must show its own toast and leave the points at 10.
        tocar(lista, 1, true);
        confirmar();
        assertEquals("DIGITE ALGUM VALOR!", ShadowToast.getTextOfLatestToast());
        digitar(sup, R.id.editPontos, "-");
        tocar(lista, 1, true);
        confirmar();
        assertEquals("DIGITE UM VALOR VÁLIDO!", ShadowToast.getTextOfLatestToast());
        assertEquals(10, usuario("usuarios/" + anabela).getPontuacao());

        // "2.5" on ANA's 10 points must give 12, so the fraction is dropped before adding. "3"
        // then gives 15, and the stored name stays ANA.
        digitar(sup, R.id.editPontos, "2.5");
        tocar(lista, 0, true);
        confirmar();
        assertEquals(12, usuario("usuarios/" + ana).getPontuacao());
        digitar(sup, R.id.editPontos, "3");
        tocar(lista, 0, true);
        confirmar();
        assertEquals(15, usuario("usuarios/" + ana).getPontuacao());
        assertEquals("ANA", usuario("usuarios/" + ana).getNome());
    }

    @Test
    public void historicoDeCadastros() {
        // Two history records are written straight through Historico.salvar, each with its id as
        // name.
        for (String id : new String[]{"h1", "h2"}) {
            Historico historico = new Historico();
            historico.sethId(id);
            historico.sethNome(id);
            historico.salvar();
        }
        entrar(ADMIN);
        HistoricoActivity tela = Robolectric.buildActivity(HistoricoActivity.class).setup().get();
        esperar();
        RecyclerView lista = tela.findViewById(R.id.recileHistorico);
        assertEquals(2, lista.getAdapter().getItemCount());
        // A short tap only shows a hint. A long press plus confirmation deletes the first row,
        // leaving one row and no node at historico/h1.
        tocar(lista, 0, false);
        assertEquals("Precione se deseja Excluir!", ShadowToast.getTextOfLatestToast());

        tocar(lista, 0, true);
        confirmar();
        assertEquals("Item excluido!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, lista.getAdapter().getItemCount());
        assertNull(ler("historico/h1").getValue(Historico.class));
    }

    @Test
    public void postarFotoDeProduto() throws Exception {
        String admin = entrar(ADMIN);
        InsertFoto tela = Robolectric.buildActivity(InsertFoto.class).setup().get();
        // Opening InsertFoto must ask for read access to external storage and nothing else.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(tela).getLastRequestedPermission().requestedPermissions);

        // The shadow package manager gets an activity for the gallery pick intent, so pressing
        // btabrirGaleria can start it. The result then returns a content URI whose stream holds
        // two bytes.
        ResolveInfo galeria = new ResolveInfo();
        galeria.activityInfo = new ActivityInfo();
        galeria.activityInfo.packageName = galeria.activityInfo.name = "galeria";
        shadowOf(tela.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), galeria);
        tela.findViewById(R.id.btabrirGaleria).performClick();
        Uri foto = Uri.parse("content://galeria/1");
        shadowOf(tela.getContentResolver()).registerInputStream(foto, new ByteArrayInputStream(new byte[]{1, 2}));
        shadowOf(tela).receiveResult(shadowOf(tela).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(foto));

        // InsertFoto answers the picked image by starting FiltroActivity, whose fotoSelect extra
        // names the file holding the bytes.
        Intent paraFiltro = shadowOf(tela).getNextStartedActivity();
        FiltroActivity filtro = Robolectric.buildActivity(FiltroActivity.class, paraFiltro).setup().get();
        filtro.findViewById(R.id.btPublicar).performClick();
        esperar();
        DataSnapshot postagem = ler("postagens/" + admin).getChildren().iterator().next();
        String caminhoFoto = postagem.getValue(Postagem.class).getCaminhoFoto();
        // The stored photo must hold the same bytes as that file. In this test setup caminhoFoto
        // is a URI whose path is a local file.
        assertArrayEquals(Files.readAllBytes(new File(paraFiltro.getStringExtra("fotoSelect")).toPath()),
                Files.readAllBytes(new File(Uri.parse(caminhoFoto).getPath()).toPath()));

        // FiltroActivity's next screen is InsertFoto again, and its grid must show the new URL as
        // the first item.
        tela = Robolectric.buildActivity(InsertFoto.class, shadowOf(filtro).getNextStartedActivity()).setup().get();
        esperar();
        assertEquals(caminhoFoto, ((GridView) tela.findViewById(R.id.gridPostagens)).getAdapter().getItem(0));
    }

    @Test
    public void excluirFotoDeProduto() {
        String admin = entrar(ADMIN);
        // A post is saved directly under the admin's uid with a file URL, without any upload.
        Postagem postagem = new Postagem();
        postagem.setIdUsuario(admin);
        postagem.setCaminhoFoto("file:///foto.jpeg");
        postagem.salvar();
        InsertFoto tela = Robolectric.buildActivity(InsertFoto.class).setup().get();
        esperar();
        GridView grid = tela.findViewById(R.id.gridPostagens);
        // The grid's long-click listener is called directly on the first cell. After confirmation
        // the test checks the toast, the empty adapter and the empty postagens/<uid> node.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        confirmar();
        assertEquals("IMAGEM EXCLUIDA!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, grid.getAdapter().getCount());
        assertFalse(ler("postagens/" + admin).getChildren().iterator().hasNext());
    }
}
