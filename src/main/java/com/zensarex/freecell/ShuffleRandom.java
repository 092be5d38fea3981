/*
 * Seeded shuffle: the seed fixes a linear congruential sequence whose 15-bit outputs drive a
 * backward Fisher-Yates swap, so equal seeds give equal orders.
 */
package com.zensarex.freecell;

public class ShuffleRandom {
    // linear congruential generator state
    private int seed;
    
    private int nextRandom() {
        seed = 214013 * seed + 2531011 & 0x7fffffff;
        return seed >> 16;
    }

    public void shuffle(CardDeck deck, int seed) {
        // fisher-yates shuffle
        this.seed = seed;
        for (int j = deck.cards.size - 1; j > 0; j--) {
            int k = nextRandom() % (j + 1);
            deck.cards.swap(j, k);
        }
    }
}
