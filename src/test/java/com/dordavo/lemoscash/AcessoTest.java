/*
 * Robolectric tests of getting in and out: the launcher screen, registration, sign-in, the rules
 * screen and sign-out. Each test builds activities with Robolectric, types into their views and
 * presses their buttons, then waits with esperar for the asynchronous work. It checks the latest
 * toast, the next started activity and the nodes stored in the database. Sign-in and reading
 * helpers come from TesteBase.
 */
package com.dordavo.lemoscash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dordavo.lemoscash.activity.CadaActivity;
import com.dordavo.lemoscash.activity.LoginActivity;
import com.dordavo.lemoscash.activity.MainActivity;
import com.dordavo.lemoscash.activity.RegrasActivity;
import com.dordavo.lemoscash.activity.SuperActivity;
import com.dordavo.lemoscash.activity.TelaOpcao;
import com.dordavo.lemoscash.model.Historico;
import com.dordavo.lemoscash.model.Usuario;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Start, register, sign in, rules, sign out. */
public class AcessoTest extends TesteBase {

    @Test
    public void abrirOAppPeloLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent must resolve to TelaOpcao, so the manifest has to declare it as the
        // entry screen.
        assertEquals(TelaOpcao.class.getName(), launcher.getComponent().getClassName());

        TelaOpcao tela = Robolectric.buildActivity(TelaOpcao.class, launcher).setup().get();
        // The two buttons are checked first, before anyone is signed in, and must lead to login
        // and to registration.
        tela.findViewById(R.id.btAbrirLogin).performClick();
        assertEquals(LoginActivity.class.getName(), proxima(tela));
        tela.findViewById(R.id.btAbrirCad).performClick();
        assertEquals(CadaActivity.class.getName(), proxima(tela));

        // With a customer signed in, a freshly built TelaOpcao must move on to MainActivity and
        // finish itself.
        entrar("cliente@x.com");
        tela = Robolectric.buildActivity(TelaOpcao.class, launcher).setup().get();
        assertEquals(MainActivity.class.getName(), proxima(tela));
        assertTrue(tela.isFinishing());

        // Signed in as ADMIN, the same start goes to SuperActivity instead.
        entrar(ADMIN);
        tela = Robolectric.buildActivity(TelaOpcao.class, launcher).setup().get();
        assertEquals(SuperActivity.class.getName(), proxima(tela));
    }

    /**
     * Fills all four registration fields, always with the shared CPF, presses register and waits,
     * returning the activity so the caller can check its next screen.
     */
    private static CadaActivity cadastrar(String nome, String email, String tele) {
        CadaActivity cada = Robolectric.buildActivity(CadaActivity.class).setup().get();
        digitar(cada, R.id.editCadNome, nome);
        digitar(cada, R.id.editCadEmail, email);
        digitar(cada, R.id.editCadTel, tele);
        digitar(cada, R.id.editCadCpf, CPF);
        cada.findViewById(R.id.btCadCad).performClick();
        esperar();
        return cada;
    }

    @Test
    public void cadastrar() {
        CadaActivity cada = cadastrar("ana lima", "ana@x.com", "11988887777");
        // A successful registration leaves the new account signed in with its name in upper case
        // as display name. It also writes the same uid under both usuarios and historico. "ana
        // lima" becomes "ANA LIMA".
        assertEquals("Cadastro efetuado com sucesso!", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), proxima(cada));
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals("ANA LIMA", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        Usuario usuario = ler("usuarios/" + uid).getValue(Usuario.class);
        assertEquals("ana@x.com", usuario.getEmail());
        assertEquals(CPF, usuario.getCpf());
        Historico historico = ler("historico/" + uid).getValue(Historico.class);
        assertEquals("ANA LIMA", historico.gethNome());
        assertEquals("11988887777", historico.gethTelefone());

        // A second registration with the same e-mail must show the duplicate message, and an empty
        // phone the required-fields message.
        cadastrar("outra", "ana@x.com", "1");
        assertEquals("Erro:  Email já cadastrado!", ShadowToast.getTextOfLatestToast());
        cadastrar("sem telefone", "bia@x.com", "");
        assertEquals("Todos os dados são obrigatórios!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Signs out first so the login screen starts with nobody signed in, then types e-mail and CPF,
     * presses login and waits.
     */
    private static LoginActivity logar(String email, String cpf) {
        FirebaseAuth.getInstance().signOut();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        digitar(login, R.id.editLogEmail, email);
        digitar(login, R.id.editLogCpf, cpf);
        login.findViewById(R.id.btLogarLogar).performClick();
        esperar();
        return login;
    }

    @Test
    public void fazerLogin() {
        // Both accounts come from entrar. Logging in with CPF must then route the customer to
        // MainActivity and ADMIN to SuperActivity.
        entrar("caio@x.com");
        entrar(ADMIN);
        assertEquals(MainActivity.class.getName(), proxima(logar("caio@x.com", CPF)));
        assertEquals(SuperActivity.class.getName(), proxima(logar(ADMIN, CPF)));

        // Empty e-mail and empty CPF each get their own message. A wrong CPF shows the access
        // error and starts no activity.
        logar("", CPF);
        assertEquals("Coloque o E-mail!", ShadowToast.getTextOfLatestToast());
        logar("caio@x.com", "");
        assertEquals("Coloque o CPF!", ShadowToast.getTextOfLatestToast());
        LoginActivity login = logar("caio@x.com", "000");
        assertEquals("Erro a tentar Acessar!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void lerAsRegras() {
        // The rules text must contain its heading, and the up button must lead to MainActivity.
        RegrasActivity regras = Robolectric.buildActivity(RegrasActivity.class).setup().get();
        assertTrue(texto(regras, R.id.text_regras_club).contains("Segue as Regras do Clube Estrela"));
        shadowOf(regras).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), proxima(regras));
    }

    @Test
    public void sair() {
        // A customer with 0 points is enough for MainActivity. menu_sair must sign out, start
        // TelaOpcao and finish the screen.
        cliente("dani@x.com", "DANI", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_sair);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(TelaOpcao.class.getName(), proxima(main));
        assertTrue(main.isFinishing());

        // The admin screen has its own sign-out item, sairId, with the same three outcomes.
        entrar(ADMIN);
        SuperActivity sup = Robolectric.buildActivity(SuperActivity.class).setup().get();
        shadowOf(sup).clickMenuItem(R.id.sairId);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(TelaOpcao.class.getName(), proxima(sup));
        assertTrue(sup.isFinishing());
    }
}
