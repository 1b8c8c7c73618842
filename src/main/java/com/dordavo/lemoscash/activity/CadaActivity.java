/*
 * Registers a new account from a form holding name, email, phone and CPF. The button's click
 * handler checks that all four fields are non-empty, builds a Usuario from them and passes it to
 * cadastrar. cadastrar asks Firebase Authentication to create a user from the email and CPF. On
 * success, the returned uid goes onto the Usuario and onto a new Historico record, both are saved,
 * the profile name is updated and the screen hands off to LoginActivity. On failure, a toast shows
 * the reason.
 */
package com.dordavo.lemoscash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.database.DatabaseReference;
import com.dordavo.lemoscash.R;
import com.dordavo.lemoscash.helper.ConfigFire;
import com.dordavo.lemoscash.helper.UsuarioFirebase;
import com.dordavo.lemoscash.model.Historico;
import com.dordavo.lemoscash.model.Usuario;

public class CadaActivity extends AppCompatActivity {

    /**
     * These fields are read in the click handler and again in cadastrar, which runs straight after
     * it on the same click.
     */
    private EditText campNome, campEmail, campCpf, campTel;
    private Button btCadastrar;
    private ProgressBar progressBar;
    private FirebaseAuth autenticacao;
    /**
     * Holds the Usuario built on the last valid submit; each valid submit replaces it.
     */
    private Usuario usuario;
    private DatabaseReference historicos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cada);

        // This must run before anything touches the views, because the view fields stay null until
        // findViewById assigns them here.
        inicialComponentes();

        // The spinner stays hidden until a registration request is in flight.
        progressBar.setVisibility(View.GONE);

        btCadastrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String textEmail = campEmail.getText().toString();
                // The name is upper-cased, so the stored name and the display name set later are
                // in capitals; for example, "ana" becomes "ANA".
                String textNome = campNome.getText().toString().toUpperCase();
                String textTele = campTel.getText().toString();
                String textCpf = campCpf.getText().toString();


                // The nested checks stop at the first empty field, and every branch shows the same
                // message. Text made only of spaces counts as filled, since nothing trims it.
                if (!textEmail.isEmpty()) {
                    if (!textNome.isEmpty()) {
                        if (!textTele.isEmpty()) {
                            if (!textCpf.isEmpty()) {

                                usuario = new Usuario();
                                usuario.setEmail(textEmail);
                                usuario.setNome(textNome);
                                usuario.setTele(textTele);
                                usuario.setCpf(textCpf);

                                cadastrar(usuario);

                            } else {
                                Toast.makeText(CadaActivity.this,
                                        "Todos os dados são obrigatórios!",
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(CadaActivity.this,
                                    "Todos os dados são obrigatórios!",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(CadaActivity.this,
                                "Todos os dados são obrigatórios!",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CadaActivity.this,
                            "Todos os dados são obrigatórios!",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void cadastrar(final Usuario usuario) {

        // These values are read again from the form rather than from usuario, and they feed only
        // the Historico record. The name is upper-cased the same way, so both records agree.
        final String textEmail = campEmail.getText().toString();
        final String textNome = campNome.getText().toString().toUpperCase();
        final String textTele = campTel.getText().toString();
        final String textCpf = campCpf.getText().toString();

        progressBar.setVisibility(View.VISIBLE);
        autenticacao = ConfigFire.getFirebaseAutentic();
        // The email is the login and the CPF text is passed as the password argument. The call is
        // asynchronous, and the listener is bound to this activity, so its lifecycle governs
        // delivery.
        autenticacao.createUserWithEmailAndPassword(
                usuario.getEmail(), usuario.getCpf()
        ).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {

                    try {
                        progressBar.setVisibility(View.GONE);
                        // The uid assigned by Firebase becomes the id of both usuario and
                        // historico, which links the two saved records.
                        String idUser = task.getResult().getUser().getUid();
                        usuario.setId(idUser);
                        // setId comes just before salvar, so the save sees the uid.
                        usuario.salvar();

                        //HISTÓRICO
                        Historico historico = new Historico();
                        historico.sethId(idUser);
                        historico.sethNome(textNome);
                        historico.sethEmail(textEmail);
                        historico.sethTelefone(textTele);
                        historico.sethCpf(textCpf);
                        historico.salvar();
                        //  HISTÓRICO


                        UsuarioFirebase.atualizarNomeUser(usuario.getNome());


                        Toast.makeText(CadaActivity.this,
                                "Cadastro efetuado com sucesso!",
                                Toast.LENGTH_SHORT).show();

                        // After success the user moves to the login screen, and finish() takes
                        // this form off the back stack, so Back does not return to it.
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        finish();
                    } catch (Exception e) {
                        // An exception in the success path is only printed. The user then stays on
                        // this screen with the spinner hidden and no message.
                        e.printStackTrace();
                    }

                } else {

                    // The spinner is hidden first so that it is not left showing beside the error
                    // toast.
                    progressBar.setVisibility(View.GONE);

                    String excecao = "";
                    try {
                        // Rethrowing the task's exception lets the catch clauses choose the
                        // message by type: a collision means the email already has an account, and
                        // anything else shows the exception's own text.
                        throw task.getException();
                    } catch (FirebaseAuthUserCollisionException e) {
                        excecao = "Email já cadastrado!";
                    } catch (Exception e) {
                        excecao = e.getMessage();
                        e.printStackTrace();
                    }
                    Toast.makeText(CadaActivity.this,
                            "Erro:  " + excecao,
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Binds the view fields from activity_cada; onCreate calls this before using any of them.
     */
    public void inicialComponentes() {

        campNome = findViewById(R.id.editCadNome);
        campEmail = findViewById(R.id.editCadEmail);
        campCpf = findViewById(R.id.editCadCpf);
        campTel = findViewById(R.id.editCadTel);
        btCadastrar = findViewById(R.id.btCadCad);
        progressBar = findViewById(R.id.progressBarCad);

    }
}
