// Replacement for the ConvenientBanner library (bigkoo): makes one Holder per banner page.
package com.bigkoo.convenientbanner;

public interface CBViewHolderCreator<H> {
	H createHolder();
}
