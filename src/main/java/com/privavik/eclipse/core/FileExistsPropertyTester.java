package com.privavik.eclipse.core;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.runtime.Path;

/**
 * Answers "fileExists": true when the named file's existence under the container equals
 * expectedValue.
 */
public class FileExistsPropertyTester extends PropertyTester {
	
	/**
	 * Tests if a File exists with the specified filename as a member of the
	 * receiver, which MUST be an instance of IContainer.
	 * 
	 * @see org.eclipse.core.expressions.PropertyTester#test(java.lang.Object,
	 *      java.lang.String, java.lang.Object[], java.lang.Object)
	 */
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {

		if (!(receiver instanceof IContainer)) {
			return false;
		}
		
		IContainer container = (IContainer)receiver;
		if (property.equals("fileExists")) {
			assert(args.length == 1);
			
			assert(expectedValue != null);
			// A non-Boolean value is parsed from its string, so anything but "true" (any case)
			// means false.
			boolean exists = ((expectedValue instanceof Boolean)) ? ((Boolean) expectedValue)
					.booleanValue() : (Boolean.valueOf(expectedValue.toString()));

			String name = args[0].toString();
			
			// The name is a path relative to the container, so "a/b.txt" looks inside subfolder a.
			if (container.getFile(new Path(name)).exists() == exists) {
				return true;
			}
			
			return false;
		}
		
		return false;
	}
}
