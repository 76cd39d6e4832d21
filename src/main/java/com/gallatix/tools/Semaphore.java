package com.gallatix.tools;

/**
 This is a counting semaphore.
 A semaphore restricts access to a number of available slots,
 initially 1 or more. Taking a slot blocks while no slot is available.
 */

public final class Semaphore {
    protected int slots;

    /** Create a Semaphore with one slot */
    public Semaphore () {
        setSlots (1);
    }

    /** Create a Semaphore with a given number of slots */
    public Semaphore (int slots) {
        setSlots (slots);
    }

    /** Gain access */
    public synchronized void take () {
        // Rechecks after every wakeup, because another taker may have claimed the slot first.
        // Interrupts are ignored, so take() only returns once it holds a slot.
        while (slots == 0) {
            try {
                wait();
            } catch (InterruptedException ex) {
            }
        }
        --slots;
    }

    /** Release access */
    public synchronized void give () {
        // There is no upper bound: extra give() calls raise slots above the starting count. One
        // notify suffices because only one slot was added.
        ++slots;
        notify();
    }

    /** Get the current number of available slots. */
    public synchronized int getSlots () {
        return slots;
    }

    /** Set the number of slots. */
    public synchronized void setSlots (int slots) {
        if (slots < 1) {
            throw new IllegalArgumentException ("available slots must be >= 1");
        }
        this.slots = slots;
        // Takers waiting for a slot may go on now.
        notifyAll();
    }
}
