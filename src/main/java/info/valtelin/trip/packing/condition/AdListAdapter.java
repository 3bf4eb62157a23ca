/*
 * Adapter that shows one row per ad provider with its name; tapping the name opens the provider's
 * URL in a Custom Tab and logs an analytics event. It reads from the list it was given without
 * copying it, so the list must be non-null, and changes to the list only show after a notify call.
 */
package info.valtelin.trip.packing.condition;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import info.valtelin.trip.packing.R;
import info.valtelin.trip.packing.contents.AdProviderBean;
import info.valtelin.trip.packing.util.AnalyticsTracker;

import java.util.List;

public class AdListAdapter extends RecyclerView.Adapter<AdListAdapter.AdViewHolder> {

	private final Context context;
	private final List<AdProviderBean> adProviders;

	public AdListAdapter(Context context, List<AdProviderBean> adProviders) {
		this.context = context;
		this.adProviders = adProviders;
	}

	@Override
	public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.holderview_adlist, parent, false);
		return new AdViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final AdViewHolder holder, int position) {
		// Captured as final for the click listener below; each bind replaces the listener, so a
		// recycled row always opens its current provider.
		final AdProviderBean provider = adProviders.get(position);
		holder.provider = provider;

		holder.nameView.setText(provider.name);

		holder.nameView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

				// Shows the page title in the toolbar and colours the toolbar with the app's
				// primary colour.
				builder.setShowTitle(true);
				builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
				builder.setCloseButtonIcon(BitmapFactory.decodeResource(context.getResources(), android.R.id.home));

				CustomTabsIntent customTabsIntent = builder.build();
				customTabsIntent.launchUrl(context, Uri.parse(provider.url));

				// Logged as a select_content event, with the opened URL as the open_chrome value.
				Bundle bundle = new Bundle();
				bundle.putString("open_chrome", provider.url);
				AnalyticsTracker.getInstance().logEvent("select_content", bundle);
			}
		});
	}

	@Override
	public int getItemCount() {
		return adProviders.size();
	}

	public class AdViewHolder extends RecyclerView.ViewHolder {
		TextView nameView;

		AdProviderBean provider;
		public AdViewHolder(View itemView) {
			super(itemView);

			this.nameView = itemView.findViewById(R.id.adName);
		}
	}
}
