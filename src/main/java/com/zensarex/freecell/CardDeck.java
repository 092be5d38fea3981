/*
 * Keeps the card sprites in one array and deals them reproducibly. The constructor adds them rank
 * by rank, with each suit inside a rank, and records that order as a string. Every deal restores
 * that order and then shuffles it, using the deal number as the seed. reset clears each card's
 * interaction flags before dealing.
 */
package com.zensarex.freecell;

import com.badlogic.gdx.utils.Array;
import com.zensarex.common.Suit;
import com.zensarex.freecell.screen.GameScreen;
import com.zensarex.util.Strings;

public class CardDeck {
    private ShuffleRandom shuffler = new ShuffleRandom();
    private int dealNumber = 0;
    public Array<CardSprite> cards = new Array<CardSprite>();
    /**
     * Starting order, all face up as constructed. Restoring it first makes each deal number map to
     * one fixed layout.
     */
    private final String savedState;
    
    public CardDeck(GameScreen screen) {
        // create card sprites
        for (int rank = 1; rank < 14; rank++) {
            for (Suit suit : Suit.values()) {
                cards.add(new CardSprite(screen, suit, rank));
            }
        }
        savedState = encodeState();
    }
    
    public String encodeState() {
        String[] positions = new String[cards.size];
        for (int i = 0; i < cards.size; i++) {
            // Entries read rank:symbol:faceUp, so a face-down rank 12 of a suit with symbol S
            // becomes 12:S:false.
            positions[i] = cards.get(i).rank + ":"      // 0
                    + cards.get(i).suit.symbol() + ":"  // 1
                    + cards.get(i).isFaceUp();           // 2
        }
        return Strings.join(",", positions);
    }

    public void newDeal(int dealNumber) {
        // put cards in ace to king order
        restoreState(savedState, dealNumber);
        
        this.dealNumber = dealNumber;
        
        // new deal
        shuffler.shuffle(this, dealNumber);
    }
    
    public void restoreState(String savedState, int dealNumber) {
        // An empty string leaves both the cards and the deal number unchanged.
        if (!savedState.equals("")) {
            String[] positions = savedState.split(",");
            for (int i = 0; i < positions.length; i++) {
                String[] tokens = positions[i].split(":");
                int rank = Integer.parseInt(tokens[0]);
                String suit = tokens[1];
                boolean front = Boolean.parseBoolean(tokens[2]);
                
                // swap card sprites
                for (int j = 0; j < cards.size; j++) {
                    CardSprite card = cards.get(j);
                    
                    if (card.rank == rank && card.suit.symbol().equals(suit)) {
                        // The swap moves the matching card into slot i. When each card appears
                        // once, the array follows the encoded order after the loop.
                        cards.swap(i, j);
                        
                        // card still refers to the matched card, which now sits at slot i. flip
                        // toggles the face, so it runs only when the stored face differs.
                        if (card.isFaceUp() != front) {
                            card.flip(false);
                        }
                        break;
                    }
                }
            }
            this.dealNumber = dealNumber;
        }
    }
    
    public int getDealNumber() {
        return dealNumber;
    }
    
    public void reset(int dealNumber) {
        for (CardSprite card : cards) {
            card.arrived = false;
            card.active = true;
            card.enabled = false;
            
            card.dragging = false;
            card.pressed = false;
        }
        
        newDeal(dealNumber);
    }
}
