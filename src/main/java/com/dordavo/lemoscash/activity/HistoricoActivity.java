/*
 * Lists every record under the "historico" node of the Firebase database and lets the user delete
 * one with a long press. carregarHistorico reads the node once, turns each child into a Historico
 * and installs a fresh AdapterHistorico over that list. The same list backs the position lookup in
 * the long-press handler. After a confirmed deletion the list is loaded again, so the screen is
 * rebuilt from the database rather than edited in place.
 */
package com.dordavo.lemoscash.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.dordavo.lemoscash.R;
import com.dordavo.lemoscash.adapter.AdapterHistorico;
import com.dordavo.lemoscash.helper.ConfigFire;
import com.dordavo.lemoscash.helper.RecyclerItemClickListener;
import com.dordavo.lemoscash.model.Historico;

import java.util.ArrayList;
import java.util.List;

public class HistoricoActivity extends AppCompatActivity {

    private RecyclerView recicleHistoric;
    private AdapterHistorico adapterHistorico;
    private DatabaseReference firebaseRef;
    private DatabaseReference historicRef;
    /**
     * carregarHistorico rebuilds this list on each call; positions reported by the touch listener
     * index into it.
     */
    private List<Historico> historicos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historico);

        recicleHistoric = findViewById(R.id.recileHistorico);

        // CONFIG FIREBASE
        firebaseRef = ConfigFire.getFirebase();
        // Every entry is read from this single node, whoever created it.
        historicRef = firebaseRef.child("historico");





        // Configurações recicler view
        recicleHistoric.setHasFixedSize(true);
        // Items are laid out in a single vertical column.
        recicleHistoric.setLayoutManager(new LinearLayoutManager(getApplicationContext()));


        // Loading is asynchronous, so the list is empty and the view has no adapter until the
        // first snapshot arrives.
        carregarHistorico();


        recicleHistoric.addOnItemTouchListener(new RecyclerItemClickListener
                (getApplicationContext(), recicleHistoric, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // A short tap only tells the user that a long press is what deletes.
                Toast.makeText(HistoricoActivity.this,
                        "Precione se deseja Excluir!",
                        Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onLongItemClick(View view, final int position) {

                // The touched position picks the matching element of the list loaded most
                // recently.
                final Historico historico = historicos.get(position);


                AlertDialog.Builder builder = new AlertDialog.Builder(HistoricoActivity.this);
                builder.setTitle("CONFIRMAR EXCLUSÃO DE HISTÓRICO");
                builder.setMessage("Deseja excluir o item selecionado ?");
                builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The list is reloaded only when deletar returns true; when it returns
                        // false, nothing is shown and the list stays as it is.
                        if (historico.deletar()) {

                            Toast toast;
                            toast = Toast.makeText(getApplicationContext(), "Item excluido!", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();

                            // Reloading from the database makes the removed entry disappear from
                            // the screen.
                            carregarHistorico();
                        }

                    }
                });
                // A null listener on "Não" just closes the dialog.
                builder.setNegativeButton("Não", null);

                builder.create();
                builder.show();


            }

            // The listener interface requires this overload; it does nothing here.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        }));


    }


    public void carregarHistorico() {


        // A new list is created before each read, so repeated loads do not append duplicates to
        // the old one.
        historicos = new ArrayList<>();


        // This is a one-time read, not a live subscription, so later database changes show only
        // when the method is called again.
        historicRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot ds : dataSnapshot.getChildren()) {


                    // Firebase maps each child's fields onto a Historico object.
                    Historico historico = ds.getValue(Historico.class);
                    historicos.add(historico);

                }

                // Configurar adapter no recycler view
                adapterHistorico = new AdapterHistorico(historicos, getApplicationContext());
                // Each load installs a new adapter over the new list in place of the previous one.
                recicleHistoric.setAdapter(adapterHistorico);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


    }
}
