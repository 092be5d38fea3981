// Stand-in for the shortened libGDX name of Array: the short members hand on to the real ones; b is size under its
// short name, kept in step by every mutator the game calls.
package com.badlogic.gdx.utils;

public class a_2<T> extends Array<T> {
	public int b;

	/** add(T) */
	public void a(T value) {
		add(value);
	}

	/** get(int) */
	public T a(int index) {
		return get(index);
	}

	/** pop() */
	public T a() {
		return pop();
	}

	/** peek() */
	public T b() {
		return peek();
	}

	/** indexOf(T, boolean) */
	public int b(T value, boolean identity) {
		return indexOf(value, identity);
	}

	/** clear() */
	public void d() {
		clear();
	}

	@Override
	public void add(T value) {
		super.add(value);
		b = size;
	}

	@Override
	public void addAll(Array<? extends T> array) {
		super.addAll(array);
		b = size;
	}

	@Override
	public T pop() {
		T value = super.pop();
		b = size;
		return value;
	}

	@Override
	public void clear() {
		super.clear();
		b = size;
	}
}
