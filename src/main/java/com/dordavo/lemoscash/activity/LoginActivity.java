/*
 * Signs a user in with e-mail and CPF. The button handler checks that neither field is empty,
 * packs both into a new Usuario and calls validarLogin. validarLogin shows the progress bar and
 * asks FirebaseAuth to sign in, passing the CPF as the password. On success control passes to
 * UsuarioFirebase.redirecionarUserSuper; on failure a toast appears. inicialComponentes must run
 * before the visibility call and the listener, since it binds the views they use.
 */
package com.dordavo.lemoscash.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.dordavo.lemoscash.R;
import com.dordavo.lemoscash.helper.ConfigFire;
import com.dordavo.lemoscash.helper.UsuarioFirebase;
import com.dordavo.lemoscash.model.Usuario;

public class LoginActivity extends AppCompatActivity {

    //EIXO de Autenticação e Banco de Dados
    private FirebaseAuth autenticacao;
    //Objetos
    private Usuario usuario;
    //Comp
    private EditText campEmail, campCpf;
    private Button btLogar;
    private ProgressBar progressBarLog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        //Inicial compontentes
        inicialComponentes();

        // Hidden at start; validarLogin shows it while the sign-in request is pending.
        progressBarLog.setVisibility(View.GONE);
        btLogar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                    String textEmail = campEmail.getText().toString();
                    String textCpf = campCpf.getText().toString();

                    //Validar campos de email e CPF
                    if (!textEmail.isEmpty()){
                        if (!textCpf.isEmpty()){

                            usuario = new Usuario();
                            usuario.setEmail(textEmail);
                            usuario.setCpf(textCpf);
                            validarLogin(usuario);


                        }else {
                            Toast.makeText(LoginActivity.this,
                                    "Coloque o CPF!",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(LoginActivity.this,
                                "Coloque o E-mail!",
                                Toast.LENGTH_SHORT).show();
                    }



            }
        });

    }

    //Validar Login
    public void validarLogin(Usuario usuario){

        progressBarLog.setVisibility(View.VISIBLE);

        autenticacao = ConfigFire.getFirebaseAutentic();
        // The CPF text goes in as the password argument; sign-in completes asynchronously and the
        // listener runs later on the main thread.
        autenticacao.signInWithEmailAndPassword(
                usuario.getEmail(),
                usuario.getCpf()
        ).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                // The progress bar is hidden in both branches, so it goes away once a reply
                // arrives, success or not.
                if (task.isSuccessful()){

                    progressBarLog.setVisibility(View.GONE);
                    UsuarioFirebase.redirecionarUserSuper(LoginActivity.this);
                }else{
                    progressBarLog.setVisibility(View.GONE);
                    Toast.makeText(LoginActivity.this,
                            "Erro a tentar Acessar!",
                            Toast.LENGTH_SHORT).show();
                }

            }

        });

    }

    //Iniciar Componentes
    public void inicialComponentes(){

        campEmail =  findViewById(R.id.editLogEmail);
        campCpf =  findViewById(R.id.editLogCpf);
        btLogar =  findViewById(R.id.btLogarLogar);
        progressBarLog = findViewById(R.id.progressBarLogar);

        // Focus starts on the e-mail field, the first one the click handler checks.
        campEmail.requestFocus();
    }

}
