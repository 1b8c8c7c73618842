/*
 * Fills RecyclerView rows for the admin's user search from a list of Usuario objects.
 * onCreateViewHolder inflates adapter_consulta for each new row, MyViewHolder looks up its three
 * text views once, and onBindViewHolder writes name, e-mail and points of the user at the row's
 * position. The list is kept by reference, so changes the caller makes to it appear once the
 * RecyclerView is notified.
 */
package com.dordavo.lemoscash.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dordavo.lemoscash.R;
import com.dordavo.lemoscash.model.Usuario;

import java.util.List;

/**
 * Rows of the admin's search: name, e-mail and points of each user of the list it was given.
 */
public class AdapterConsulta extends RecyclerView.Adapter<AdapterConsulta.MyViewHolder> {

    private List<Usuario> listaUser;
    private Context context;

    public AdapterConsulta(List<Usuario> listaUser, Context context) {
        this.listaUser = listaUser;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params from the
        // RecyclerView, which attaches the row itself.
        View itemLista = LayoutInflater.from(context).inflate(R.layout.adapter_consulta, parent, false);
        return new MyViewHolder(itemLista);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Usuario usuario = listaUser.get(position);
        holder.nome.setText(usuario.getNome());
        holder.email.setText(usuario.getEmail());
        // The points are an int, so concatenation prints a whole number, e.g. 15 becomes "Pontos:
        // 15".
        holder.pontos.setText("Pontos: " + usuario.getPontuacao());
    }

    @Override
    public int getItemCount() {
        return listaUser.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView nome, email, pontos;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            nome = itemView.findViewById(R.id.textConsultaNome);
            email = itemView.findViewById(R.id.textConsultaEmail);
            pontos = itemView.findViewById(R.id.textConsultaPontos);
        }
    }
}
