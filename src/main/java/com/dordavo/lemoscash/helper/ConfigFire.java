package com.dordavo.lemoscash.helper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

/**
 * Entry points to Firebase: the database root, the authentication and the storage root.
 */
public class ConfigFire {

    //Retorna a raiz do Banco de Dados
    public static DatabaseReference getFirebase(){
        return FirebaseDatabase.getInstance().getReference();
    }

    //Retorna a instancia de Autenticação
    public static FirebaseAuth getFirebaseAutentic(){
        return FirebaseAuth.getInstance();
    }

    //Retorna a raiz do Storage
    public static StorageReference getFirebaseStorage(){
        return FirebaseStorage.getInstance().getReference();
    }
}
