/*
 * Feeds a GridView with photo URLs. ArrayAdapter keeps the list and the count, and getView gives
 * each cell the URL at its position. The Universal Image Loader singleton then loads that URL into
 * the cell's imageGridPostagem view. ProdutosFragment initialises the loader before it sets this
 * adapter.
 */
package com.dordavo.lemoscash.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordavo.lemoscash.R;

import java.util.List;

/**
 * Grid of photos: each URL is shown in the image view of the given layout by the Universal Loader.
 */
public class AdapterGrid extends ArrayAdapter<String> {

    /**
     * The layout id from the constructor, kept because getView inflates it itself.
     */
    private int layoutResource;

    public AdapterGrid(@NonNull Context context, int resource, @NonNull List<String> urlFotos) {
        super(context, resource, urlFotos);
        this.layoutResource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A non-null convertView is a recycled cell, so the layout is inflated only when there is
        // none. The existing image view then gets the new position's URL.
        if (convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(layoutResource, parent, false);
        }
        ImageView imagem = convertView.findViewById(R.id.imageGridPostagem);
        ImageLoader.getInstance().displayImage(getItem(position), imagem);
        return convertView;
    }
}
