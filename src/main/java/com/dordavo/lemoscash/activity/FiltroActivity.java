package com.dordavo.lemoscash.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.dordavo.lemoscash.R;
import com.dordavo.lemoscash.helper.ConfigFire;
import com.dordavo.lemoscash.helper.UsuarioFirebase;
import com.dordavo.lemoscash.model.Postagem;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Shows the photo picked in InsertFoto (JPEG bytes in the file named by the extra "fotoSelect")
 * and publishes it: the bytes go to Firebase Storage and a Postagem with its download URL to the
 * database.
 */
public class FiltroActivity extends AppCompatActivity {

    private ImageView imageFotoEscolhida;
    private byte[] dadosImagem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filtro);

        imageFotoEscolhida = findViewById(R.id.imageFotoEscolhida);

        //Recuperar a imagem escolhida
        File arquivo = new File(getIntent().getStringExtra("fotoSelect"));
        dadosImagem = new byte[(int) arquivo.length()];
        try (DataInputStream entrada = new DataInputStream(new FileInputStream(arquivo))) {
            entrada.readFully(dadosImagem);
        } catch (IOException e) {
            e.printStackTrace();
        }
        imageFotoEscolhida.setImageBitmap(BitmapFactory.decodeByteArray(dadosImagem, 0, dadosImagem.length));
    }

    //Ação do botão Publicar
    public void publicarPostagem(View view){

        final Postagem postagem = new Postagem();
        postagem.setIdUsuario(UsuarioFirebase.getDadosUserLogado().getId());

        //Salvar a imagem no Storage e recuperar a URL dela
        final StorageReference imagemRef = ConfigFire.getFirebaseStorage()
                .child("imagens").child("postagens").child(postagem.getId() + ".jpeg");
        imagemRef.putBytes(dadosImagem).continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
            @Override
            public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) {
                return imagemRef.getDownloadUrl();
            }
        }).addOnCompleteListener(this, new OnCompleteListener<Uri>() {
            @Override
            public void onComplete(@NonNull Task<Uri> task) {
                if (task.isSuccessful()){
                    postagem.setCaminhoFoto(task.getResult().toString());
                    postagem.salvar();

                    //Voltar a InsertFoto, que recarrega o grid com a nova foto
                    Intent it = new Intent(FiltroActivity.this, InsertFoto.class);
                    it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(it);
                    finish();
                }else {
                    Toast.makeText(FiltroActivity.this,
                            "Erro ao salvar a imagem!",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
