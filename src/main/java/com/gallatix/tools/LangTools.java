package com.gallatix.tools;

import java.util.Date;

/**
 This class contains helper functions for converting between numbers,
 dates and double values.
 */
public class LangTools {

    /**
     Converts incoming objects to their double value.
     The objects must be either sub-classes of java.lang.Number
     (i.e. java.lang.Double and java.lang.Integer) or of java.util.Date,
     in which case the time of the date is returned as a double.

     @param o Incoming object to be converted -- either a number or a
     java.util.Date object.
     
     @return Returned as a double.
     
     @exception ClassCastException The object is neither a date nor a
     number.
     @see LangTools#getAsObject
     @see Double
     */
    public static double getAsDouble(Object o) {
        // Dates become milliseconds since the epoch. A null argument throws NullPointerException;
        // any other non-Number type throws ClassCastException.
        return (o instanceof Date) ? ((Date) o).getTime() : ((Number) o).doubleValue();
    }

    /**
     Converts incoming double to an object type.  If the original object
     is a java.util.Date this method will return a
     java.util.Date object whose time is equal to the supplied value
     argument, otherwise a Double object is returned.

     @param o Original object whose type must be checked in order
     to return a standard type Double or java.util.Date.

     @param value The double value to be converted.

     @return Substituted object -- either a new java.util.Date or a numeric (in this
     case a double)
     @see LangTools#getAsDouble
     */
    public static Object getAsObject(Object o, double value) {
        // The cast truncates toward zero, so 1500.9 gives a Date at 1500 ms. Only the type of o
        // is checked, so a null o yields a Double.
        return (o instanceof Date) ? new Date((long) value) : new Double(value);
    }
}
