/*
 * Asks at runtime only for permissions not yet granted. validarPermissoes checks each name against
 * the activity and collects the missing ones. If any remain, it requests them with the caller's
 * requestCode, whose answer arrives in that activity's onRequestPermissionsResult.
 */
package com.dordavo.lemoscash.helper;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class Permissao {

    //Pede, com o requestCode, as permissoes que ainda não foram concedidas
    public static void validarPermissoes(String[] permissoes, Activity activity, int requestCode){

        List<String> listaPermissoes = new ArrayList<>();
        for (String permissao : permissoes){
            if (ContextCompat.checkSelfPermission(activity, permissao) != PackageManager.PERMISSION_GRANTED){
                listaPermissoes.add(permissao);
            }
        }

        // When everything is granted, or the array is empty, no request is made, so no result
        // callback arrives either.
        if (!listaPermissoes.isEmpty()){
            ActivityCompat.requestPermissions(activity, listaPermissoes.toArray(new String[0]), requestCode);
        }
    }
}
