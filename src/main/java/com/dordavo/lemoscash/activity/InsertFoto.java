package com.dordavo.lemoscash.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dordavo.lemoscash.R;
import com.dordavo.lemoscash.adapter.AdapterGrid;
import com.dordavo.lemoscash.helper.ConfigFire;
import com.dordavo.lemoscash.helper.Permissao;
import com.dordavo.lemoscash.helper.UsuarioFirebase;
import com.dordavo.lemoscash.model.Postagem;
import com.dordavo.lemoscash.model.Usuario;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen where the logged-in user picks a photo from the gallery, passes it on to FiltroActivity,
 * and manages their posted photos in a grid.
 */
public class InsertFoto extends AppCompatActivity {

    //Eixo de Autenticação e Banco de Dados
    private DatabaseReference firebaseRef;
    private DatabaseReference postagemRef;
    private DatabaseReference userLogRef;

    //Objetos
    private Usuario userLog;

    //Permissoes
    private String []permissoesNecessarias = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

    //Request Code
    private static final int SELECAO_GALERIA = 200;

    //Comp
    private Button btFoto;
    private GridView gridPostagem;
    private List<Postagem> postagens;
    private AdapterGrid adapterGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert_foto);

        compInicial();

        //Configurações Iniciais
        firebaseRef = ConfigFire.getFirebase();
        userLog = UsuarioFirebase.getDadosUserLogado();
        // Posts are read from "postagens/<user id>", so the logged-in user's data must be
        // available before this line runs.
        postagemRef = firebaseRef.child("postagens").child(userLog.getId());

        //Configuração da UNiversal Loader
        inicialImageLoader();

        //Metodo de Carregar foto do Grid
        carregarFotosPostadas();

        //Exclusão de imagens
        gridPostagem.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {

                // The position indexes postagens because carregarFotosPostadas fills it in the
                // same loop, and in the same order, as the URL list given to the grid adapter.
                Postagem p = postagens.get(position);
                AlertDialog.Builder builder = new AlertDialog.Builder(InsertFoto.this);
                builder.setTitle("CONFIRMAR EXCLUSÃO DE IMAGEM");
                builder.setMessage("Deseja excluir a imagem ?");
                builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (p.deletar()){
                            Toast toast = Toast.makeText(getApplicationContext(),
                                    "IMAGEM EXCLUIDA!", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0,0);
                            toast.show();
                            // The listener below reads only once, so the grid has to be reloaded
                            // by hand after a deletion.
                            carregarFotosPostadas();
                        }
                    }
                });
                builder.setNegativeButton("Não", null);

                builder.create();
                builder.show();
                return true;
            }
        });


        //Metodo de validar as permissoes para usar a Galeria do Celular
        Permissao.validarPermissoes(permissoesNecessarias, this, 1);

        //Ação do botão de abrir a Galeria
        btFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent abrirGaleria = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                );
                // When no app can handle ACTION_PICK, the tap does nothing instead of throwing
                // ActivityNotFoundException.
                if (abrirGaleria.resolveActivity(getPackageManager())!= null){ //Verifica se existe app para abrir a galeria
                    startActivityForResult(abrirGaleria, SELECAO_GALERIA);
                }
            }
        });

    }

    //Metodo de gerenciamento de Cache
    public void inicialImageLoader(){
        //configurações do Universal Loader
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))//Tamanho máximo da memoria ram na cache
                .memoryCacheSize(2 * 1024 * 1024)//Tamanho máximo de cache que pode ser armazenado na memoria
                .diskCacheSize(50 * 1024 * 1024)//Tamanho maximo de cache em MB que pode ser armazenado
                .diskCacheFileCount(100)//Quantidade máxima de caches alocadas
                .diskCacheFileNameGenerator( new HashCodeFileNameGenerator())//gerar os nomes das imagens por hash
                .build();

        //Inicializar o Universal Loader
        ImageLoader.getInstance().init(config);
    }

    //Metodo para Carregar as imagens do GRID
    public void carregarFotosPostadas(){
        //Recupera as fotos do usuario
        postagens = new ArrayList<>();
        // postagens was just replaced by an empty list and stays empty until this one-time read
        // returns; each call rebuilds the grid instead of appending to it.
        postagemRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                //Configurar tamanho
                int tamanhoGrid = getResources().getDisplayMetrics().widthPixels;
                // The grid has three columns across the screen width. A 1080-pixel-wide display
                // gives 360-pixel columns, and integer division drops any remainder.
                int tamanhoImagem = tamanhoGrid / 3;
                gridPostagem.setColumnWidth(tamanhoImagem);

                List<String> urlFotos = new ArrayList<>();
                for (DataSnapshot ds : dataSnapshot.getChildren()){
                    Postagem postagem = ds.getValue(Postagem.class);
                    // postagens and urlFotos are filled together, so the same index refers to the
                    // same post in both.
                    postagens.add(postagem);
                    urlFotos.add(postagem.getCaminhoFoto());
                }

                //Configura o Adapter
                adapterGrid = new AdapterGrid(
                        getApplicationContext(),
                        R.layout.grid_postagem,
                        urlFotos
                );
                gridPostagem.setAdapter(adapterGrid);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    //Metodo para Recuperar a Foto da Galeria
    @Override
    protected void onActivityResult(int requestCode, int resultCode,@Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick returns without RESULT_OK, and nothing happens.
        if (resultCode == RESULT_OK){

            Bitmap imagem = null;

            try {

                //Selecionar apenas Imagens
                switch (requestCode){

                    case SELECAO_GALERIA:
                        // For a gallery pick, data carries the content URI of the chosen image.
                        Uri localImagemSelect =  data.getData();
                        imagem = MediaStore.Images.Media.getBitmap(
                                getContentResolver(),
                                localImagemSelect
                        );
                        break;

                }

                //Já recuperou imagem?
                if (imagem != null){

                    //Compactar a imagem selecionada
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The image is re-encoded as JPEG at quality 70, so the next screen receives
                    // bytes rather than a Bitmap, in a file since an Intent can't carry a full photo.
                    imagem.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                    byte[]dadosImagens = baos.toByteArray();
                    File arquivo = new File(getCacheDir(), "fotoSelect.jpeg");
                    FileOutputStream fos = new FileOutputStream(arquivo);
                    fos.write(dadosImagens);
                    fos.close();

                    //Abrir tela de FILTROS
                    Intent it = new Intent(InsertFoto.this, FiltroActivity.class);
                    // "fotoSelect" is the key under which the file's path travels to FiltroActivity.
                    it.putExtra("fotoSelect", arquivo.getPath());
                    startActivity(it);
                }

            }catch (Exception e){
                // Any failure while loading or encoding the image is only logged, and the filter
                // screen is not opened.
                e.printStackTrace();
            }

        }
    }

    //Metodo Comp Inicial
    public void compInicial(){

        btFoto = findViewById(R.id.btabrirGaleria);
        gridPostagem = findViewById(R.id.gridPostagens);

    }


}
