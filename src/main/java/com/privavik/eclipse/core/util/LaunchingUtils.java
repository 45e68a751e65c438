/*
 * Builds display strings for launched processes: a name of the form "<command> (<timestamp>)" and
 * a sorted text dump of environment variables.
 */
package com.privavik.eclipse.core.util;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class LaunchingUtils {
	public static String computeProcessName(String partialPath) {
		// The timestamp is the current moment in the default locale's MEDIUM date and time style.
		String timestamp = DateFormat.getDateTimeInstance(
				DateFormat.MEDIUM, DateFormat.MEDIUM)
				.format(new Date(System.currentTimeMillis()));

		return MessageFormat.format("{0} ({1})", partialPath, timestamp);
	}

	public static String renderProcessName(String[] cmdArr, String timestamp) {
		// Only the first element is used; an empty array throws ArrayIndexOutOfBoundsException.
		return MessageFormat.format("{0} ({1})", cmdArr[0], timestamp); //$NON-NLS-1$
	}
	
    public static String renderProcessName( List<String> cmdArr, String timestamp )
    {
      return MessageFormat.format( "{0} ({1})", new Object[] {
         cmdArr.get( 0 ), timestamp
      } ); //$NON-NLS-1$
    }
    
	/**
	 * Renders the environment as sorted "key = value" lines.
	 */
	public static String renderEnvironmentMap(Map<String, String> environment) {
		StringBuilder str = new StringBuilder();
		
		// The TreeMap copy orders lines by key in natural String order, so the output does not
		// depend on the input map's ordering.
		SortedMap<String, String> sortedMap = new TreeMap<String, String>(environment);
		for(Map.Entry<String, String> entry : sortedMap.entrySet()) {
			str.append(entry.getKey())
			   .append(" = ")
			   .append(entry.getValue()).append('\n');
		}
		
		return str.toString();
	}

}
