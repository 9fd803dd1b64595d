// Replacement for the ConvenientBanner library (bigkoo), the project's variant: a banner whose pages can flip vertically in place.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ConvenientBanner2 extends ConvenientBanner<ConvenientBanner2> {

	public enum Transformer {
		FlipVerticalTransformer
	}

	private Transformer mTransformer;

	public ConvenientBanner2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ConvenientBanner2 setPageTransformer(Transformer transformer) {
		mTransformer = transformer;
		return this;
	}

	public ConvenientBanner2 setPageIndicator2(int[] ids) {
		return setPageIndicator(ids);
	}

	@Override
	protected void transformPage(View page, float offset) {
		if (mTransformer != Transformer.FlipVerticalTransformer) return;
		page.setTranslationX(-offset * page.getWidth());
		page.setRotationX(-180 * offset);
		page.setAlpha(Math.abs(offset) < 0.5f ? 1 : 0);
	}
}
