// Replacement for the ConvenientBanner library (bigkoo): a tap on a banner page.
package com.bigkoo.convenientbanner;

public interface OnItemClickListener {
	void onItemClick(int position);
}
