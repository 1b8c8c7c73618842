/*
 * Start screen offering login or sign-up; each button opens its activity, and each time the screen
 * becomes visible it calls UsuarioFirebase.redirecionarUserSuper.
 */
package com.dordavo.lemoscash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dordavo.lemoscash.R;
import com.dordavo.lemoscash.helper.UsuarioFirebase;

public class TelaOpcao extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tela_opcao);

    }

    /**
     * Public with a single View parameter, the form an XML android:onClick handler needs.
     */
    public void abrirLogin(View view){

        startActivity(
                new Intent(TelaOpcao.this, LoginActivity.class)
        );

    }

    public void abrirCad(View view){

        startActivity(
                new Intent(TelaOpcao.this, CadaActivity.class)
        );

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to this screen, not only on first launch.
        UsuarioFirebase.redirecionarUserSuper(TelaOpcao.this);
    }
}
