/*
 * Staff screen for adjusting users' points. Typing in the SearchView runs a prefix search on the
 * e-mail field of the usuarios node, fills listaUser and refreshes the RecyclerView through
 * AdapterConsulta. A long press on a result opens a confirmation dialog that adds the number typed
 * in addPontos to that user's pontuacao with a server-side increment. listaUser is shared by the
 * search callback, the adapter and the long-press handler, so positions from a press index the
 * same list the adapter draws. The menu opens the photo or history screens, or signs out.
 */
package com.dordavo.lemoscash.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.dordavo.lemoscash.R;
import com.dordavo.lemoscash.adapter.AdapterConsulta;
import com.dordavo.lemoscash.helper.ConfigFire;
import com.dordavo.lemoscash.helper.RecyclerItemClickListener;
import com.dordavo.lemoscash.model.Usuario;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuperActivity extends AppCompatActivity {

    //Autencticação e Banco de Dados
    private FirebaseAuth autentic;
    private DatabaseReference userRef;

    //Componentes
    private SearchView consulta;
    private RecyclerView viewUser;
    private AdapterConsulta adapterConsulta;
    private EditText addPontos;

    //Obj
    private List<Usuario> listaUser;

    //Comp Inicial
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super);

        // Views are bound first because the lines after it configure viewUser and the search
        // field.
        iniciarComp();
        listaUser = new ArrayList<>();
        userRef = ConfigFire.getFirebase().child("usuarios");
        autentic = ConfigFire.getFirebaseAutentic();
        // Declares that item changes won't alter the RecyclerView's own size; rows stack
        // vertically.
        viewUser.setHasFixedSize(true);
        viewUser.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        viewUser.addOnItemTouchListener(new RecyclerItemClickListener(
                getApplicationContext(),
                viewUser,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                    }

                    // Only this long-press callback acts; both short-click callbacks are left
                    // empty.
                    @Override
                    public void onLongItemClick(View view, int position) {

                        // The user is captured when the dialog opens, so the score used later is
                        // the one fetched by the last search, not a fresh read.
                        Usuario usuarioSelect = listaUser.get(position);

                        AlertDialog.Builder builder = new AlertDialog.Builder(SuperActivity.this);
                        builder.setTitle("CONFIRMAR ALTERAÇÃO DE PONTOS");
                        // The prompt shows the field's current text; Sim reads and checks it
                        // again, and Não, with a null listener, just closes the dialog.
                        builder.setMessage("Deseja atualiza: " + addPontos.getText() + " Pontos ?");
                        builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // An empty field is rejected before parsing; other text that
                                // Double.parseDouble cannot read is caught below and stops the
                                // update with a toast.
                                if (addPontos.getText().toString().isEmpty()){
                                    Toast.makeText(getApplicationContext(),
                                            "DIGITE ALGUM VALOR!",
                                            Toast.LENGTH_SHORT).show();
                                }else {

                                    int pontos = usuarioSelect.getPontuacao();
                                    double pontosInserir;
                                    try {
                                        pontosInserir = Double.parseDouble(addPontos.getText().toString());
                                    } catch (NumberFormatException e) {
                                        Toast.makeText(getApplicationContext(),
                                                "DIGITE UM VALOR VÁLIDO!",
                                                Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // The typed value may be fractional or negative. With 10
                                    // stored and "2.5" typed, the sum is 12.5, which the int cast
                                    // makes 12, so 2 is added.
                                    double novaSoma = pontos + pontosInserir;

                                    Map<String, Object> map = new HashMap<>();
                                    // The increment sent is the truncated sum minus the stored
                                    // score; the int cast drops the fraction toward zero, so with
                                    // 10 stored and "-2.5" typed the sum 7.5 becomes 7 and the
                                    // increment is -3.
                                    map.put("pontuacao", ServerValue.increment((int)novaSoma - pontos));
                                    // updateChildren writes only "pontuacao" and leaves the user's
                                    // other fields unchanged. The database adds to the score it
                                    // holds, so points added since the search are kept.
                                    userRef.child(usuarioSelect.getId()).updateChildren(map);

                                    // The toast and the clearing of the field happen right after
                                    // the write is requested, without waiting for the database to
                                    // reply.
                                    Toast toast = Toast.makeText(getApplicationContext(),
                                            "PONTOS INSERIDOS!",
                                            Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                    addPontos.setText("");
                                }

                            }
                        });
                        builder.setNegativeButton("Não", null);

                        builder.create();
                        builder.show();

                    }

                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                    }
                }
        ));

        // listaUser is not reassigned after this; pesquisarUser only clears and refills it before
        // notifying the adapter.
        adapterConsulta = new AdapterConsulta(listaUser, getApplicationContext());
        viewUser.setAdapter(adapterConsulta);

            consulta.setQueryHint("Busca por E-mail");
            consulta.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    // Submit is not handled here, so SearchView's default handling applies;
                    // searching runs on every text change instead.
                    return false;
                }
                //attualizar adptar a cada letra da string
                @Override
                public boolean onQueryTextChange(String s) {
                    // Reads the query from the view, which holds the same text as s.
                    pesquisarUser(consulta.getQuery().toString());
                    return true;
                }
            });
    }

    //Metodo: Pesquisar USUARIO
    private void pesquisarUser(String query){

        //Limpar objetos
        listaUser.clear();
        adapterConsulta.notifyDataSetChanged();
        // Only three or more characters query the database. For "ana" the range runs from "ana" to
        // "ana" plus the high private-use character, covering every e-mail that starts with "ana".
        if (query.length() > 2 ) {
            Query q = userRef.orderByChild("email")
                    .startAt(query)
                    .endAt(query + "\uf8ff");

            q.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // A late reply to an older search text is dropped.
                    if (!query.equals(consulta.getQuery().toString())) return;
                    // Clearing again keeps rows from doubling when two replies for the same text
                    // both pass the check above.
                    listaUser.clear();
                    for (DataSnapshot ds : dataSnapshot.getChildren()){
                        listaUser.add(ds.getValue(Usuario.class));
                    }
                    adapterConsulta.notifyDataSetChanged();
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });
        }
    }

    //Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_super, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // Each case opens a screen; sign-out follows the same order as in MainActivity: signOut,
        // finishAffinity, then TelaOpcao.
        switch (item.getItemId()){

            case R.id.fotosId:
                startActivity(new Intent(getApplicationContext(), InsertFoto.class));
                break;

            case R.id.historicId:
                startActivity(new Intent(getApplicationContext(), HistoricoActivity.class));
                break;

            case R.id.sairId:
                deslogarUse();//Metodo de Deslogar do usuario
                finishAffinity();
                startActivity(new Intent(
                        getApplicationContext(), TelaOpcao.class
                ));
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    //Metodo Deslogar do user
    private void deslogarUse(){

        // Exceptions from signOut are printed and ignored, so the sign-out menu path still reaches
        // TelaOpcao.
        try {
            autentic.signOut();

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before the rest of onCreate, which uses all three views.
     */
    public void iniciarComp(){
        consulta = findViewById(R.id.searchConsulta);
        viewUser = findViewById(R.id.recicleConsulta);
        addPontos = findViewById(R.id.editPontos);

    }
}
