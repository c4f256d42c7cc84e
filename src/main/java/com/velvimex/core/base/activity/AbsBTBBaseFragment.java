/*
 * Supplies the no-network, empty and error layouts that AbsBaseFragment shows for those states.
 * Once each layout is inflated, its clickable views are hooked to the matching click listener. The
 * no-network hook also stores the layout's LoadingViewError in the inherited loadingViewError
 * field.
 */
package com.velvimex.core.base.activity;

import android.view.View;

import com.velvimex.core.R;
import com.velvimex.core.base.components.LoadingViewError;

public abstract class AbsBTBBaseFragment extends AbsBaseFragment {

	private static final String TAG = AbsBTBBaseFragment.class.getSimpleName();

	/**
	 * @see AbsBaseFragment#getNoNetworkLayout()
	 */
	@Override
	protected int getNoNetworkLayout() {
		return R.layout.a_btb_no_network;
	}

	/**
	 * @see AbsBaseFragment#onNoNetWorkLayoutInitAnim(View)
	 */
	@Override
	protected void onNoNetWorkLayoutInitAnim(View contentView) {
		View networkLayout = contentView
				.findViewById(R.id.no_btb_network_layout_error);
		// This field is assigned whether or not the view exists, so it is null when the layout
		// lacks common_loading_error.
		loadingViewError = (LoadingViewError) contentView
				.findViewById(R.id.common_loading_error);
		if (networkLayout != null) {
			NoNetworkClickListener clickListener = new NoNetworkClickListener();
			networkLayout.setOnClickListener(clickListener);
		}

	}

	@Override
	protected int getEmptyLayout() {
		return R.layout.a_btb_empty;
	}

	/**
	 * @see AbsBaseFragment#onEmptyLayoutInit(View)
	 */
	@Override
	protected void onEmptyLayoutInit(View contentView) {
		View emptyLayout = contentView.findViewById(R.id.empty_layout);
		View tv_empty = contentView.findViewById(R.id.tv_empty);
		if (emptyLayout != null) {
			EmptyClickListener clickListener = new EmptyClickListener();
			emptyLayout.setOnClickListener(clickListener);
			// The root and the text share one listener instance, so a tap on either is handled the
			// same; the error layout below is wired the same way.
			tv_empty.setOnClickListener(clickListener);
		}

	}

	@Override
	protected int getErrorLayout() {
		return R.layout.a_btb_error;
	}

	/**
	 * @see AbsBaseFragment#onErrorLayoutInit(View)
	 */
	@Override
	protected void onErrorLayoutInit(View contentView) {
		View errorLayout = contentView.findViewById(R.id.error_layout);
		View error = contentView.findViewById(R.id.error);
		if (errorLayout != null) {
			ErrorClickListener clickListener = new ErrorClickListener();
			errorLayout.setOnClickListener(clickListener);
			error.setOnClickListener(clickListener);
		}
	}

}
