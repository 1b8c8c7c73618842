/*
 * Shows product photos from every user in a grid on the Produtos tab. It first makes sure the
 * shared Universal Image Loader is initialised. It then reads the whole postagens tree once and
 * flattens its two levels, user id and then post id, into a list of caminhoFoto URLs. An
 * AdapterGrid over that list is set when the read returns, so the grid shows the data as it was at
 * that moment.
 */
package com.dordavo.lemoscash.fragmet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dordavo.lemoscash.R;
import com.dordavo.lemoscash.adapter.AdapterGrid;
import com.dordavo.lemoscash.helper.ConfigFire;
import com.dordavo.lemoscash.model.Postagem;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab Produtos: every posted product photo, whoever posted it, in a grid.
 */
public class ProdutosFragment extends Fragment {

    private GridView gridProdutos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_produtos, container, false);

        gridProdutos = view.findViewById(R.id.gridProdutos);

        //O Universal Loader é configurado na InsertFoto; aqui só se ainda não foi
        if (!ImageLoader.getInstance().isInited()){
            // ImageLoader is one shared instance, and the isInited check keeps it from being
            // configured a second time.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(inflater.getContext()));
        }

        //Todas as postagens: postagens/<id do usuario>/<id da postagem>
        ConfigFire.getFirebase().child("postagens").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                List<String> urlFotos = new ArrayList<>();
                // The outer loop walks each user's node and the inner loop each post under it,
                // giving one list grouped by user. For example, postagens/u1/{p1,p2} and
                // postagens/u2/{p3} give the URLs of p1, p2, p3.
                for (DataSnapshot postagensUser : dataSnapshot.getChildren()){
                    for (DataSnapshot ds : postagensUser.getChildren()){
                        urlFotos.add(ds.getValue(Postagem.class).getCaminhoFoto());
                    }
                }
                // A new adapter is made on each completed read; an empty tree gives an empty list
                // and an empty grid.
                gridProdutos.setAdapter(new AdapterGrid(gridProdutos.getContext(), R.layout.grid_postagem, urlFotos));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        return view;
    }
}
