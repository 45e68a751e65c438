package com.privavik.eclipse.core.util;

/**
 * A ValueHolder instance provides a container where a reference to T type
 * can be held.
 * @param <T> a parameter whose instance is held in this container
 */
public class ValueHolder<T> {
	private T value;
	
	public ValueHolder() {
		
	}
	
	public ValueHolder(T theValue) {
		setValue(theValue);
	}
	
	/**
	 * @return Returns the value.
	 */
	public T getValue() {
		return this.value;
	}
	
	/**
	 * @param theNewValue The value to set.
	 */
	public void setValue(T theNewValue) {
		this.value = theNewValue;
	}
	
	/**
	 * A held null counts as no value.
	 */
	public boolean hasValue() {
		return getValue() != null;
	}
	
	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// With no value, this falls back to Object's identity string instead of "null".
		return getValue() != null ? getValue().toString() : super.toString();
	}
}
