/*
 * Shows the club's rules as fixed Portuguese text in a TextView under a toolbar whose Up button is
 * drawn as a close icon; pressing it opens MainActivity.
 */
package com.dordavo.lemoscash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dordavo.lemoscash.R;

public class RegrasActivity extends AppCompatActivity {

    private TextView texto_regras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regras);

        texto_regras = findViewById(R.id.text_regras_club);

        // Runs after texto_regras is bound, since setTextoRegras writes into it.
        setTextoRegras();

        Toolbar toolbar = findViewById(R.id.toolbarPrincipal);
        toolbar.setTitle("Regras do Club");
        setSupportActionBar(toolbar);

        //conficurar da toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_close_24);

    }

    public void setTextoRegras(){

        // Leading spaces and the \n\n pairs give the indentation and the blank lines between
        // paragraphs.
        String texto = "    Olá amigos clientes, espero que estejam curtindo nosso clube de vantagens." +
                    "\n\nO app Clube Estrela tem como objetivo, facilitar para os clientes da Loja Estrela" +
                    " o acompanhamento dos seus pontos e visualização dos produtos disponíveis para troca." +
                    "\n\nA Loja Estrela é a responsável pelo aplicativo, caso tenha algum problema com o mesmo, entre em contato com a loja." +
                    "\n\n Segue as Regras do Clube Estrela:" +
                    "\n\n- A distribuição de pontos é definida pela Loja Estrela. Caso tenha alguma dúvida, perguntar ao vendedor no ato da compra." +
                    "\n\n- Antes de ir a loja trocar os seus pontos por um produto, entre em contato via WhatsApp com a Loja Estrela, para verificação de disponibilidade da troca." +
                    "\n\n- É essencial que no ato da troca, o usuário esteja portando um documento com foto." +
                    "\n\nEsperamos que você curta a experiência, e deixe seu feedbeck para que possamos aprimorar nosso atendimento.";

        texto_regras.setText(texto);


    }

    @Override
    public boolean onSupportNavigateUp() {
        //Reconfigurar o botão de voltar : X
       startActivity(new Intent(getApplicationContext(), MainActivity.class));

        return false;
    }
}
