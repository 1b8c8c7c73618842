/*
 * Shows the Redes tab, whose single button opens a WhatsApp chat. The click builds a wa.me link
 * from the string resource numero_whats and starts an ACTION_VIEW intent for it. The system picks
 * the app or browser that handles the link.
 */
package com.dordavo.lemoscash.fragmet;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.dordavo.lemoscash.R;

/**
 * Tab Redes: opens the store's WhatsApp (the number is the setting numero_whats).
 */
public class RedesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_redes, container, false);

        Button btWhatsapp = view.findViewById(R.id.btWhatsapp);
        btWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is appended as stored, so any spaces or signs in numero_whats end up
                // in the link path.
                Uri linkWhats = Uri.parse("https://wa.me/" + getString(R.string.numero_whats));
                startActivity(new Intent(Intent.ACTION_VIEW, linkWhats));
            }
        });

        return view;
    }
}
