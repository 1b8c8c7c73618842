/*
 * Fills RecyclerView rows for the registration history from a list of Historico records. Each new
 * row inflates adapter_historico, and MyViewHolder finds its four text views once.
 * onBindViewHolder copies name, e-mail, CPF and phone of the record at the row's position into
 * those views. The list is held by reference, so entries the caller removes from it stop being
 * counted once the adapter is notified.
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
import com.dordavo.lemoscash.model.Historico;

import java.util.List;

/**
 * Rows of the registration history: name, e-mail, CPF and phone.
 */
public class AdapterHistorico extends RecyclerView.Adapter<AdapterHistorico.MyViewHolder> {

    private List<Historico> historicos;
    private Context context;

    public AdapterHistorico(List<Historico> historicos, Context context) {
        this.historicos = historicos;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemLista = LayoutInflater.from(context).inflate(R.layout.adapter_historico, parent, false);
        return new MyViewHolder(itemLista);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Position indexes the list directly, so the list and the size last reported to the
        // RecyclerView have to agree.
        Historico historico = historicos.get(position);
        holder.nome.setText(historico.gethNome());
        holder.email.setText(historico.gethEmail());
        // A field missing from the stored record reads as null, and setText then shows an empty
        // text, as for the records in the tests that have only a name.
        holder.cpf.setText(historico.gethCpf());
        holder.telefone.setText(historico.gethTelefone());
    }

    @Override
    public int getItemCount() {
        return historicos.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once in the constructor, so binding a recycled row does no view searches.
         */
        TextView nome, email, cpf, telefone;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            nome = itemView.findViewById(R.id.textHistNome);
            email = itemView.findViewById(R.id.textHistEmail);
            cpf = itemView.findViewById(R.id.textHistCpf);
            telefone = itemView.findViewById(R.id.textHistTelefone);
        }
    }
}
