package com.dordavo.lemoscash.helper;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.dordavo.lemoscash.R;
import com.dordavo.lemoscash.activity.MainActivity;
import com.dordavo.lemoscash.activity.SuperActivity;
import com.dordavo.lemoscash.model.Usuario;

/**
 * The signed-in user: profile name, data, and the screen that user belongs on.
 */
public class UsuarioFirebase {

    //Atualizar o nome de exibição do usuario logado
    public static void atualizarNomeUser(String nome){

        FirebaseUser usuarioLogado = ConfigFire.getFirebaseAutentic().getCurrentUser();
        UserProfileChangeRequest perfil = new UserProfileChangeRequest.Builder()
                .setDisplayName(nome)
                .build();
        usuarioLogado.updateProfile(perfil);
    }

    //Dados do usuario logado: id, e-mail e nome
    public static Usuario getDadosUserLogado(){

        FirebaseUser firebaseUser = ConfigFire.getFirebaseAutentic().getCurrentUser();

        Usuario usuario = new Usuario();
        usuario.setId(firebaseUser.getUid());
        usuario.setEmail(firebaseUser.getEmail());
        usuario.setNome(firebaseUser.getDisplayName());
        return usuario;
    }

    /**
     * Sends a signed-in user on: the account of the setting email_super to SuperActivity, any
     * other to MainActivity, and closes the calling screen. Nobody signed in: nothing happens.
     */
    public static void redirecionarUserSuper(Activity activity){

        FirebaseUser usuarioLogado = ConfigFire.getFirebaseAutentic().getCurrentUser();
        if (usuarioLogado != null){
            if (usuarioLogado.getEmail().equals(activity.getString(R.string.email_super))){
                activity.startActivity(new Intent(activity, SuperActivity.class));
            }else {
                activity.startActivity(new Intent(activity, MainActivity.class));
            }
            activity.finish();
        }
    }
}
