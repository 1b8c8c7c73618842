/*
 * Shows the signed-in customer's name and points on the Home tab. onCreateView inflates the layout
 * and takes the uid from UsuarioFirebase.getDadosUserLogado. It then reads usuarios/<uid> once
 * from the Realtime Database. The callback maps that node to a Usuario and writes name and points
 * into the two text views kept in fields. Because the read happens once per view creation, points
 * changed later show up only when the view is built again.
 */
package com.dordavo.lemoscash.fragmet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.dordavo.lemoscash.R;
import com.dordavo.lemoscash.helper.ConfigFire;
import com.dordavo.lemoscash.helper.UsuarioFirebase;
import com.dordavo.lemoscash.model.Usuario;

/**
 * Tab Home: the signed-in customer's name and points, read from usuarios/<id> each time it is shown.
 */
public class HomeFragment extends Fragment {

    private TextView textNome, textPontos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        textNome = view.findViewById(R.id.textHomeNome);
        textPontos = view.findViewById(R.id.textHomePontos);

        //Recuperar os pontos do usuario logado
        String idUser = UsuarioFirebase.getDadosUserLogado().getId();
        // A single-value listener delivers the current value once and then detaches, so no
        // listener has to be removed when the fragment goes away.
        ConfigFire.getFirebase().child("usuarios").child(idUser)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // getValue maps the node's children onto Usuario through its empty
                        // constructor and setters. An absent pontuacao stays 0.
                        Usuario usuario = dataSnapshot.getValue(Usuario.class);
                        textNome.setText(usuario.getNome());
                        textPontos.setText(String.valueOf(usuario.getPontuacao()));
                    }

                    // A cancelled read leaves both text views as the layout defines them.
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });

        return view;
    }
}
