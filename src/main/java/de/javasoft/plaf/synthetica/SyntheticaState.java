package de.javasoft.plaf.synthetica;

import javax.swing.plaf.synth.SynthConstants;

/**
 * A set of component states; the bits are those of {@link SynthConstants}, so the value can be used
 * as a Synth component state.
 */
public class SyntheticaState {

	public enum State {
		UNDEFINED(0), ENABLED(SynthConstants.ENABLED), HOVER(SynthConstants.MOUSE_OVER), PRESSED(SynthConstants.PRESSED),
		DISABLED(SynthConstants.DISABLED), FOCUSED(SynthConstants.FOCUSED), SELECTED(SynthConstants.SELECTED),
		DEFAULT(SynthConstants.DEFAULT),
		/** Drawn like disabled, e.g. a non-editable field. */
		LOCKED(1 << 16);

		private final int bits;

		State(int bits) {
			this.bits = bits;
		}

		public int toInt() {
			return bits;
		}
	}

	private int state;

	public SyntheticaState() {
	}

	public SyntheticaState(int state) {
		this.state = state;
	}

	public SyntheticaState(State state) {
		this.state = state.toInt();
	}

	public void setState(State s) {
		// Adds the bit, keeping the ones already set.
		state |= s.toInt();
	}

	public void resetState(State s) {
		state &= ~s.toInt();
	}

	public boolean isSet(State s) {
		// UNDEFINED has no bits, so it never reads as set.
		return (state & s.toInt()) != 0;
	}

	public int getState() {
		return state;
	}
}
