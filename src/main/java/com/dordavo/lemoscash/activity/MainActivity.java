/*
 * Main screen after login. It sets a toolbar and wires a bottom navigation bar that swaps
 * HomeFragment, ProdutosFragment or RedesFragment into the viewPage container. A top menu opens
 * the rules screen or signs out. onCreate loads HomeFragment directly, and bootomNavView checks
 * the first menu item so the bar and the shown fragment agree at start. The FirebaseAuth instance
 * fetched in onCreate is used only by deslogarUse.
 */
package com.dordavo.lemoscash.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.dordavo.lemoscash.R;
import com.dordavo.lemoscash.fragmet.HomeFragment;
import com.dordavo.lemoscash.fragmet.ProdutosFragment;
import com.dordavo.lemoscash.fragmet.RedesFragment;
import com.dordavo.lemoscash.helper.ConfigFire;

public class MainActivity extends AppCompatActivity {

    //EIXO de Autenticação e Banco de Dados
    private FirebaseAuth autenticacao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbarPrincipal);
        toolbar.setTitle("★ Clube Estrela ★");
        setSupportActionBar(toolbar);

        //Configurar Objetos
        autenticacao = ConfigFire.getFirebaseAutentic();

        bootomNavView();

        //Transição dos fragments
        FragmentManager fmanager = getSupportFragmentManager();
        FragmentTransaction ftransaction = fmanager.beginTransaction();
        // The first fragment is placed here directly; bootomNavView only marks item 0 as checked
        // to match it.
        ftransaction.replace(R.id.viewPage, new HomeFragment()).commit();

    }
    private void bootomNavView(){

        BottomNavigationViewEx bnView = findViewById(R.id.bottomNav);
        bnView.enableAnimation(true);
        bnView.enableItemShiftingMode(false);
        bnView.enableShiftingMode(true);
        bnView.setTextVisibility(true);
        habilitNavigation(bnView);
        //Menu da NavBar
        Menu menu = bnView.getMenu();
        // Marks the first item so the bar matches the HomeFragment loaded in onCreate, which holds
        // as long as ic_home is item 0 of the menu.
        menu.getItem(0).setChecked(true);

    }

    //Menu superior
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    //Açoes do Menu Superior
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId()){

            case R.id.menu_regras:
                startActivity(new Intent(getApplicationContext(), RegrasActivity.class));
                break;
            // signOut runs before TelaOpcao starts, whose onStart calls redirecionarUserSuper;
            // finishAffinity closes this activity and those below it in the task, so Back cannot
            // return to the signed-in screens.
            case R.id.menu_sair:
                deslogarUse();//Metodo de Deslogar do usuario
                finishAffinity();
                startActivity(new Intent(
                        getApplicationContext(), TelaOpcao.class
                ));
                break;
        }

        // Both cases break rather than return, so handled items also reach the superclass call.
        return super.onOptionsItemSelected(item);
    }

    //Metodo Deslogar do user
    private void deslogarUse(){

        // Any exception from signOut is printed and swallowed, so the logout path in
        // onOptionsItemSelected still goes on to open TelaOpcao.
        try {
            autenticacao.signOut();

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Metodo do BootomNavBar
    private void habilitNavigation(BottomNavigationViewEx bnView){

        bnView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @SuppressLint("NonConstantResourceId")
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                        FragmentManager fmanager = getSupportFragmentManager();
                        FragmentTransaction ftransaction = fmanager.beginTransaction();
                        // Each tap builds a new fragment instance and replaces the container
                        // content. Returning true marks the tapped item as selected. An unknown id
                        // returns false and leaves the transaction uncommitted.
                        switch (item.getItemId()){
                            case R.id.ic_home:
                                ftransaction.replace(R.id.viewPage, new HomeFragment()).commit();
                                return true;

                            case R.id.ic_prod:
                                ftransaction.replace(R.id.viewPage, new ProdutosFragment()).commit();
                                return true;

                            case  R.id.ic_redes:
                                ftransaction.replace(R.id.viewPage, new RedesFragment()).commit();
                                return true;
                        }

                        return false;
                    }
                }
        );
    }


}
