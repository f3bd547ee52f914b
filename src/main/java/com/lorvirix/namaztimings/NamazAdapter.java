/*
 * RecyclerView adapter showing one row_namaz row for each Namaz in the given list.
 * onCreateViewHolder inflates a row, and NamazVH looks up its ten text views once.
 * onBindViewHolder then copies the item at that position into them. The list is kept by reference,
 * so its size and contents at bind time decide what shows.
 */
package com.lorvirix.namaztimings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class NamazAdapter extends RecyclerView.Adapter<NamazAdapter.NamazVH>{

    List<Namaz> namazList;
    Context context;

    public NamazAdapter(List<Namaz> namazList, Context context) {
        this.namazList = namazList;
        this.context = context;
    }

    @NonNull
    @Override
    public NamazVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the row's layout params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.row_namaz,parent , false);
        return new NamazVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NamazVH holder, int position) {
        // Rebinding overwrites all ten views, so a recycled row shows nothing from its previous
        // item.
        holder.setData(namazList.get(position));
    }

    @Override
    public int getItemCount() {
        return namazList.size();
    }


    public class NamazVH extends RecyclerView.ViewHolder{

        TextView
                tvDate,tvImsak,tvFajr
                ,tvSunraise,tvDhuhr,tvAsr,
                tvSunset,tvMaghrib,tvIsha,tvMidnight;


        /**
         * The views are looked up once per holder and reused on every bind.
         */
        public NamazVH(@NonNull View itemView) {
            super(itemView);

            tvDate=itemView.findViewById(R.id.tvdate);
            tvImsak= itemView.findViewById(R.id.tvImsak);
            tvFajr= itemView.findViewById(R.id.tvfajr);
            tvSunraise= itemView.findViewById(R.id.tvSunrise);
            tvDhuhr= itemView.findViewById(R.id.tvdhuhr);
            tvAsr= itemView.findViewById(R.id.tvAsr);
            tvSunset= itemView.findViewById(R.id.tvSunset);
            tvMaghrib=itemView.findViewById(R.id.tvMaghrib);
            tvIsha= itemView.findViewById(R.id.tvIsha);
            tvMidnight= itemView.findViewById(R.id.tvMidnight);

        }
        public void setData(Namaz namaz){

       tvDate.setText(namaz.getCurrentdate());
       tvImsak.setText(namaz.getImsak());
        tvFajr.setText(namaz.getFajr());
        tvSunraise.setText(namaz.getSunraise());
        tvDhuhr.setText(namaz.getDhuhr());
        tvAsr.setText(namaz.getAsr());
        tvSunset.setText(namaz.getSunset());
        tvMaghrib.setText(namaz.getMaghrib());
        tvIsha.setText(namaz.getIsha());
        tvMidnight.setText(namaz.getMidNight());

        }
    }
}
