/*
 * A point whose x and y objects are fixed at construction. compareTo orders by x, and then by y,
 * through compare, which accepts only pairs of Dates or pairs of Numbers.
 */
package com.gallatix.data;

public class TwoDimPointImpl implements TwoDimPoint {
	private Object xvalue;
	private	Object yvalue;

	public TwoDimPointImpl(Object x, Object y) {
		xvalue = x;
		yvalue = y;
	}

	public final Object getXValue() {
		return xvalue;
	}

	public final Object getYValue() {
		return yvalue;
	}

	public int compareTo(Object o) throws ClassCastException {
		if (! (o instanceof TwoDimPoint)) {
			throw (new ClassCastException("cannot compere 2 dimensional point with given object."));
		}
		int xc = compare(getXValue(), ((TwoDimPoint)o).getXValue());
		// y is compared even when x already differs, so y values that compare cannot handle throw
		// in every case.
		int yc = compare(getYValue(), ((TwoDimPoint)o).getYValue());

		// x decides; y decides only between points with the same x.
		if (xc == 0)
			return yc;
		else
			return xc;
	}

	/**
	 * Dates compare by time, and Numbers compare by the sign of their difference as doubles, so
	 * Integer 3 against Double 2.5 gives 1.
	 */
	private int compare(Object a, Object b) throws ClassCastException {
		if (a instanceof java.util.Date && b instanceof java.util.Date) {
			if (((java.util.Date)a).after(((java.util.Date)b)))
				return 1;
			if (((java.util.Date)a).before(((java.util.Date)b)))
				return -1;
			return 0;
		}

		if (a instanceof Number && b instanceof Number) {
			double d = ((Number)a).doubleValue() - ((Number)b).doubleValue();
			if (d > 0)
				return 1;
			if (d < 0)
				return -1;
			return 0;
		}


		throw (new ClassCastException("could not find a medium to compare given objects."));
	}
}
