/*
 * Records, for each freecell count, how many games were dealt and won. It also keeps the fastest
 * and slowest win times and the fewest and most moves, each with its deal number, all in the
 * FREECELL_STATISTICS store. save and load mirror each other key for key, and load defaults every
 * field to 0. reset wipes everything, records one deal for the current freecell count and saves at
 * once.
 */
package com.zensarex.freecell;

import com.zensarex.freecell.screen.GameScreen;
import com.zensarex.ui.PrefsBase;

public class GameStatistics extends PrefsBase {
    public int dealt4Freecells;
    public int dealt3Freecells;
    public int dealt2Freecells;
    public int dealt1Freecell;
    
    public int won4Freecells;
    public int won3Freecells;
    public int won2Freecells;
    public int won1Freecell;
    
    /**
     * Used only by reset, to read the current freecell count.
     */
    private GameScreen screen;
    
    /**
     * Each extreme pairs with the deal-number field of the same name, so the two should be updated
     * together.
     */
    public int fastestWin;
    public int slowestWin;
    
    public int fastestDealNumber;
    public int slowestDealNumber;
    
    public int fewestMoves;
    public int mostMoves;
    
    public int fewestMovesDealNumber;
    public int mostMovesDealNumber;
    
    public GameStatistics(GameScreen screen) {
        super("FREECELL_STATISTICS");
        this.screen = screen;
    }
    
    @Override
    public void save() {
        putInt("DEALT_4_FREECELLS", dealt4Freecells);
        putInt("DEALT_3_FREECELLS", dealt3Freecells);
        putInt("DEALT_2_FREECELLS", dealt2Freecells);
        putInt("DEALT_1_FREECELL", dealt1Freecell);
        
        putInt("WON_4_FREECELLS", won4Freecells);
        putInt("WON_3_FREECELLS", won3Freecells);
        putInt("WON_2_FREECELLS", won2Freecells);
        putInt("WON_1_FREECELL", won1Freecell);
        
        putInt("FASTEST_WIN", fastestWin);
        putInt("SLOWEST_WIN", slowestWin);
        putInt("FASTEST_DEAL_NUMBER", fastestDealNumber);
        putInt("SLOWEST_DEAL_NUMBER", slowestDealNumber);
        
        putInt("FEWEST_MOVES", fewestMoves);
        putInt("MOST_MOVES", mostMoves);
        putInt("FEWEST_MOVES_DEAL_NUMBER", fewestMovesDealNumber);
        putInt("MOST_MOVES_DEAL_NUMBER", mostMovesDealNumber);
        
        flush();
    }
    
    @Override
    public void load() {
        dealt4Freecells = getInt("DEALT_4_FREECELLS", 0);
        dealt3Freecells = getInt("DEALT_3_FREECELLS", 0);
        dealt2Freecells = getInt("DEALT_2_FREECELLS", 0);
        dealt1Freecell = getInt("DEALT_1_FREECELL", 0);
        
        won4Freecells = getInt("WON_4_FREECELLS", 0);
        won3Freecells = getInt("WON_3_FREECELLS", 0);
        won2Freecells = getInt("WON_2_FREECELLS", 0);
        won1Freecell = getInt("WON_1_FREECELL", 0);
        
        // An absent key also yields 0, so a stored 0 cannot be told apart from a missing record.
        fastestWin = getInt("FASTEST_WIN", 0);
        slowestWin = getInt("SLOWEST_WIN", 0);
        fastestDealNumber = getInt("FASTEST_DEAL_NUMBER", 0);
        slowestDealNumber = getInt("SLOWEST_DEAL_NUMBER", 0);
        
        fewestMoves = getInt("FEWEST_MOVES", 0);
        mostMoves = getInt("MOST_MOVES", 0);
        fewestMovesDealNumber = getInt("FEWEST_MOVES_DEAL_NUMBER", 0);
        mostMovesDealNumber = getInt("MOST_MOVES_DEAL_NUMBER", 0);
    }
    
    public void reset() {
        dealt4Freecells = 0;
        dealt3Freecells = 0;
        dealt2Freecells = 0;
        dealt1Freecell = 0;
        
        won4Freecells = 0;
        won3Freecells = 0;
        won2Freecells = 0;
        won1Freecell = 0;
        
        fastestWin = 0;
        slowestWin = 0;
        fastestDealNumber = 0;
        slowestDealNumber = 0;
        
        fewestMoves = 0;
        mostMoves = 0;
        fewestMovesDealNumber = 0;
        mostMovesDealNumber = 0;
        
        // Example: with 3 freecells, dealt3Freecells becomes 1 and the other counts stay 0. A
        // count outside 1 to 4 falls to default, and no deal is recorded.
        switch (screen.getFreecellCount()) {
        case 4:
            dealt4Freecells = 1;
            break;
        case 3:
            dealt3Freecells = 1;
            break;
        case 2:
            dealt2Freecells = 1;
            break;
        case 1:
            dealt1Freecell = 1;
            break;

        default:
            break;
        }
        
        // Saved here, so the cleared values replace the stored ones without a separate call to
        // save.
        save();
    }
}
