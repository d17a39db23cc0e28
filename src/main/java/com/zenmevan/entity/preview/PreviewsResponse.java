/*
 * Response extending TResult whose only own field is a list of Previews. The list starts empty, so
 * getPreviews is non-null until setPreviews stores something else.
 */
package com.zenmevan.entity.preview;

import com.zenmevan.entity.IResponse;
import com.zenmevan.entity.TResult;

import java.util.ArrayList;
import java.util.List;

public class PreviewsResponse extends TResult implements IResponse {
	private List<Previews> previews = new ArrayList<Previews>();

	public List<Previews> getPreviews() {
		return previews;
	}

	public void setPreviews(List<Previews> previews) {
		this.previews = previews;
	}
}
