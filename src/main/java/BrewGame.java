/*
 * Runs a stall management game. handleKey turns key presses into moves between six menu screens
 * and into edits of the recipe, price, pending supply order, branch and upgrade choices. paint
 * draws either the management screen chosen by menuItem or, while gameState is 1, the StallScene
 * for the day. A day starts in startBrew, which checks canBrew, settles taste, quality and
 * customers in brewResult, then starts a thread whose run loop repaints every 150 ms until
 * animTicks reaches 400 or a key ends the scene. saveState and restoreState write and read every
 * field as one fixed sequence of ints in a single record-store record, so both lists must keep the
 * same order.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

// Game logic
public final class BrewGame implements Runnable {
    /**
     * Used for repaints, for mapping key codes to game actions and for switching screens through
     * its screenState field.
     */
    public MainCanvas canvas;
    /**
     * Top-level menu position, 1..6; LEFT and RIGHT cycle it with wraparound, and paint picks the
     * panel from it.
     */
    public int menuItem;
    /**
     * 1 means the cursor is on the top-level menu; 2 means it is inside the rows of screens 2..5,
     * tracked by subCursor.
     */
    private int inSubMenu;
    /**
     * Row inside a screen: 1..4 on the recipe screen, 1..5 on supplies, 1..2 on the branch and
     * upgrade screens.
     */
    private int subCursor;
    /**
     * The menuItem in use before the last LEFT or RIGHT move; screen 6 shows the result panel when
     * it is 1 and the upgrade panel otherwise.
     */
    private int lastMenuItem;
    private Thread animThread;
    /**
     * Loop flag read by run; stopThread clears it together with animThread.
     */
    private boolean running;
    /**
     * Steps of the running day scene, 0..400, passed to StallScene for drawing and for skipping.
     */
    private int animTicks;
    /**
     * Stall size 1..3, raised by upgrades 5 and 6; rentBranch needs it above 1 for branches 4 and
     * 5 and above 2 for branches 6..8.
     */
    private int stallSize;
    /**
     * Rented branch, 1..8; minus one it indexes qualityScores, tasteScores and presetTable.
     */
    public int selectedBranch;
    /**
     * Branch being browsed on screen 4; it becomes selectedBranch only when rentBranch succeeds.
     */
    private int productLevel;
    /**
     * Upgrade being browsed on screen 5, 1..10; minus one it indexes unlockFlags.
     */
    private int unlockLevel;
    private Image backgroundImage;
    private Image startButtonImage;
    /**
     * 0 while the management screens are shown, 1 while the day scene runs.
     */
    private int gameState;
    /**
     * Null until the first day starts, then reused for every later day.
     */
    private StallScene animation;
    public ScreenRenderer renderer;
    /**
     * Set to 1 by startBrew; while it is 1, handleKey still acts on key codes -6 and -7 but
     * ignores all other keys.
     */
    public int safeMode;
    /**
     * One entry per upgrade level, 1 once bought. Entry 5 also blocks level 5, entries 7..9 add
     * daily quality and entry 9 adds customers.
     */
    public int[] unlockFlags;
    /**
     * Base targets drawn at load time; applyPreset always starts from them.
     */
    private int baseIdealA;
    public int baseIdealB;
    public int baseIdealC;
    /**
     * Targets that brewResult compares the recipe against; they depend on the rented branch.
     */
    public int idealA;
    public int idealB;
    public int idealC;
    /**
     * Reference price: price minus basePrice moves taste, and a price at twice basePrice or more
     * sells to nobody.
     */
    public int basePrice;
    /**
     * Per-branch value handed to customersFromScores, 10 for branch 1 up to 100 for branch 8.
     */
    public int capacity;
    /**
     * Amounts used per day; canBrew also treats them as the minimum stock needed to start a day.
     */
    public int recipeA;
    public int recipeB;
    public int recipeC;
    /**
     * Selling price, kept within 5..50 by the recipe screen.
     */
    public int price;
    /**
     * Set by rentBranch; canBrew needs money strictly above it.
     */
    public int rent;
    public int money;
    /**
     * Stock on hand, shown on the management screen and raised only by buyIngredients in this
     * class.
     */
    public int ingredientA;
    public int ingredientB;
    public int ingredientC;
    public int ingredientD;
    /**
     * Order being assembled on the supplies screen; it is added to stock only when the order is
     * bought.
     */
    private int pendingA;
    private int pendingC;
    private int pendingB;
    private int pendingD;
    /**
     * The day's figures; this class only displays and saves them.
     */
    public int dayRevenue;
    public int daySupplyCost;
    public int dayGrossProfit;
    public int dayRent;
    public int dayProfit;
    /**
     * Price per ten units of each ingredient, so weightA 3 makes 250 of A cost 75.
     */
    public int weightA;
    public int weightB;
    public int weightC;
    public int weightD;
    /**
     * Per-branch scores, indexed by selectedBranch minus one and kept within 0..100 at the end of
     * brewResult.
     */
    public int[] qualityScores;
    public int[] tasteScores;
    private int extraSlot;
    /**
     * Upper clamp on the day's customer count before the unlock bonus; set per branch.
     */
    public int maxCustomers;
    /**
     * Most stock plus order that buyIngredients accepts for each ingredient.
     */
    public int limitA;
    public int limitB;
    public int limitC;
    public int limitD;
    /**
     * Customers of the last settled day, passed to StallScene and to the result panel.
     */
    public int customers;
    /**
     * Per-branch value passed to StallScene, 20 for branch 1 up to 80 for branch 8.
     */
    private int baseCost;
    public int spare;
    /**
     * Calendar shown at the bottom of the management screen.
     */
    public int dayCount;
    public int weekCount;
    public int monthCount;
    /**
     * One row per branch 1..8, holding offsets added to baseIdealA, baseIdealB and baseIdealC in
     * that order by applyPreset. The number of rows must match the 8 entries in qualityScores and
     * tasteScores.
     */
    private final int[][] presetTable = {
        {0, 0, 0},
        {50, -2, 0},
        {-50, 0, 3},
        {100, 0, 2},
        {-50, 2, 0},
        {-100, 2, 2},
        {50, 0, -2},
        {0, -2, 3}
    };

    /**
     * Sets the starting game, then loads resources; the idealA..idealC values assigned here are
     * replaced by the random draws in loadResources.
     */
    public BrewGame(final GMIDlet midlet, final MainCanvas canvas) {
        this.menuItem = 1;
        this.inSubMenu = 1;
        this.subCursor = 1;
        // With lastMenuItem equal to 1, screen 6 first shows the result panel.
        this.lastMenuItem = this.menuItem;
        this.animThread = null;
        this.running = false;
        this.animTicks = 0;
        this.stallSize = 1;
        this.selectedBranch = 1;
        this.productLevel = 1;
        this.unlockLevel = 1;
        this.gameState = 0;
        this.safeMode = 0;
        this.idealA = 200;
        this.idealB = 3;
        this.idealC = 2;
        this.basePrice = 20;
        this.capacity = 10;
        this.recipeA = 200;
        this.recipeB = 3;
        this.recipeC = 2;
        this.price = 20;
        this.rent = 0;
        // A new game starts with 1000 money, which is not enough for any upgrade or paid branch,
        // since those need money strictly above their price.
        this.money = 1000;
        this.ingredientA = 0;
        this.ingredientB = 0;
        this.ingredientC = 0;
        this.ingredientD = 0;
        this.pendingA = 0;
        this.pendingC = 0;
        this.pendingB = 0;
        this.pendingD = 0;
        this.dayRevenue = 0;
        this.daySupplyCost = 0;
        this.dayGrossProfit = 0;
        this.dayRent = 0;
        this.dayProfit = 0;
        this.weightA = 3;
        this.weightB = 2;
        this.weightC = 2;
        this.weightD = 1;
        this.extraSlot = 0;
        // These match branch 1 in rentBranch (maxCustomers 24, capacity 10, baseCost 20, rent 0),
        // so a new game plays as if branch 1 were rented.
        this.maxCustomers = 24;
        // Starting stock limits; upgrade 5 raises them to 5000 and 500, and upgrade 6 to 9500 and
        // 950.
        this.limitA = 2000;
        this.limitB = 100;
        this.limitC = 100;
        this.limitD = 200;
        this.baseCost = 20;
        this.spare = 50;
        // The calendar starts at day 0, so the first settled day shows as day 1.
        this.dayCount = 0;
        this.weekCount = 1;
        this.monthCount = 1;
        // The canvas must be set before loadResources runs, because that method ends with
        // canvas.repaint.
        this.canvas = canvas;
        this.loadResources();
    }

    private void loadResources() {
        Random random = new Random();
        // Random.nextInt() % 2 is -1, 0 or 1, so idealA starts at 225, 250 or 275, and idealB
        // and idealC start at 4, 5 or 6. These become the bases that applyPreset always starts from.
        idealA = 250 + random.nextInt() % 2 * 25;
        baseIdealA = idealA;
        idealB = 5 + random.nextInt() % 2;
        baseIdealB = idealB;
        idealC = 5 + random.nextInt() % 2;
        baseIdealC = idealC;
        // Ten flags, one per upgrade level 1..10 on the upgrade screen.
        unlockFlags = new int[10];
        int i = 0;
        while (i < 10) {
            unlockFlags[i] = 0;
            ++i;
        }
        // The renderer receives this game object when it is created.
        renderer = new ScreenRenderer(this);
        // Eight score slots, one per branch, matching the eight rows of presetTable.
        tasteScores = new int[8];
        qualityScores = new int[8];
        i = 0;
        while (i < 8) {
            tasteScores[i] = 0;
            qualityScores[i] = 0;
            ++i;
        }
        // An IOException is caught without action, which leaves both image fields null.
        try {
            backgroundImage = Image.createImage("/latar.png");
            startButtonImage = Image.createImage("/start_button.png");
        } catch (IOException e) {
        }

        // Asks for the first draw now that the images are loaded.
        canvas.repaint();
    }

    /**
     * Sets a small white system font, then draws either the management screen or, in state 1,
     * delegates to the scene with the current tick.
     */
    public final void paint(final Graphics graphics) {
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        graphics.setColor(255, 255, 255);
        if (gameState == 0) {
            // Reaching this branch with a thread still set stops it, so the scene loop ends once
            // the state is back at 0.
            if (animThread != null) {
                stopThread();
            }

            graphics.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            graphics.setColor(0, 126, 125);
            // Bars are half the score wide, so a score of 0..100 draws 0..50 pixels; quality
            // starts at x 4 and taste at x 59.
            graphics.fillRect(4, 175, qualityScores[selectedBranch - 1] / 2, 3);
            graphics.fillRect(59, 175, tasteScores[selectedBranch - 1] / 2, 3);
            graphics.setColor(255, 255, 255);
            System.out.println("____paint__=" + ingredientA + "=" + ingredientC + "=" + ingredientB + "=" + ingredientD + "=safeMode=" + safeMode);
            renderer.drawNumber(graphics, money, 2, 42, 10);
            renderer.drawNumber(graphics, ingredientA, 2, 85, 13);
            // C is drawn before B, the same order the supplies panel and the save layout use.
            renderer.drawNumber(graphics, ingredientC, 2, 108, 13);
            renderer.drawNumber(graphics, ingredientB, 2, 134, 13);
            renderer.drawNumber(graphics, ingredientD, 2, 159, 13);
            System.out.println("GJG : " + qualityScores[selectedBranch - 1]);
            System.out.println("YTL : " + tasteScores[selectedBranch - 1]);
            // Numbers below 10 get a leading zero drawn five pixels to the left; day 7 draws 0 at
            // x 111 and 7 at x 116.
            if (dayCount < 10) {
                renderer.drawNumber(graphics, 0, 1, 111, 184);
            }

            renderer.drawNumber(graphics, dayCount, 0, 116, 184);
            if (weekCount < 10) {
                renderer.drawNumber(graphics, 0, 1, 134, 184);
            }

            renderer.drawNumber(graphics, weekCount, 0, 139, 184);
            if (monthCount < 10) {
                renderer.drawNumber(graphics, 0, 1, 157, 184);
            }

            renderer.drawNumber(graphics, monthCount, 0, 162, 184);
            // Screens 2..5 receive subCursor and inSubMenu to show the cursor position; screen 1
            // passes 1 and screen 6 passes 0 as the last argument of the shared panels.
            switch (menuItem) {
                case 1: {
                    renderer.drawResultScreen(graphics, dayRevenue, daySupplyCost, dayGrossProfit, dayRent, dayProfit, customers, 1);
                    break;
                }
                case 2: {
                    renderer.drawRecipeScreen(graphics, price, recipeA, recipeC, recipeB, subCursor, inSubMenu);
                    break;
                }
                case 3: {
                    renderer.drawSuppliesScreen(graphics, pendingA, pendingC, pendingB, pendingD, pendingCost(), subCursor, inSubMenu);
                    break;
                }
                case 4: {
                    renderer.drawRentScreen(graphics, subCursor, inSubMenu, productLevel, selectedBranch);
                    break;
                }
                case 5: {
                    renderer.drawUpgradeScreen(graphics, subCursor, inSubMenu, unlockLevel, 1);
                    break;
                }
                case 6: {
                    if (lastMenuItem == 1) {
                        renderer.drawResultScreen(graphics, dayRevenue, daySupplyCost, dayGrossProfit, dayRent, dayProfit, customers, 0);
                    } else {
                        renderer.drawUpgradeScreen(graphics, subCursor, inSubMenu, unlockLevel, 0);
                    }

                    // Screen 6 draws the start button over whichever panel lastMenuItem chose.
                    graphics.drawImage(startButtonImage, 116, 160, Graphics.TOP | Graphics.LEFT);
                    break;
                }
            }
            System.out.println("run paint");
        } else {
            animation.render(graphics, animTicks);
        }
    }

    /**
     * running is set before start so the loop in run is entered; an existing thread object is
     * reused instead of a new one being created.
     */
    private void startThread() {
        running = true;
        if (animThread == null) {
            animThread = new Thread(this);
        }

        animThread.start();
    }

    /**
     * Only clears the flag and the reference; the loop sees the change at its next check, after
     * the current sleep.
     */
    public final void stopThread() {
        running = false;
        animThread = null;
    }

    /**
     * Each pass repaints and waits for the paint with serviceRepaints, then sleeps 150 ms, so 400
     * ticks take at least a minute.
     */
    public final void run() {
        while (running) {
            canvas.repaint();
            canvas.serviceRepaints();
            if (animTicks < 400) {
                ++animTicks;
            } else {
                // At tick 400 the scene ends by itself: music stops, the state returns to
                // management and the cursor goes back to the top-level menu. The loop then sleeps
                // once more and exits because running is now false.
                GMIDlet.stopMusic();
                gameState = 0;
                stopThread();
                animTicks = 0;
                inSubMenu = 1;
                canvas.repaint();
                canvas.serviceRepaints();
            }

            try {
                Thread.sleep(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public final void handleKey(final int keyCode) {
        // The game action is looked up first, but the two raw key codes below are tested before it
        // and before safeMode, so they work even while a day runs.
        int action = canvas.getGameAction(keyCode);
        // -6 saves the full state, closes the canvas sub-screen and sets its screenState to 0; -7
        // calls canvas.startGame.
        if (keyCode == -6) {
            saveState();
            canvas.closeSubScreen();
            canvas.screenState = 0;
            canvas.repaint();
        } else if (keyCode == -7) {
            canvas.startGame();
        } else if (safeMode != 1) {
            switch (action) {
                // key without a game action
                case 0: {
                    // In the management state this starts a day from any screen. During the scene
                    // it skips to the end: advanceTime gets the ticks reached so far, then the
                    // state, thread and ticks are reset as run does at tick 400, but music keeps
                    // playing and inSubMenu is kept.
                    if (gameState == 0) {
                        startBrew();
                    } else {
                        if (animation != null) {
                            animation.advanceTime(animTicks);
                        }

                        gameState = 0;
                        stopThread();
                        animTicks = 0;
                        System.gc();
                    }

                    canvas.repaint();
                    break;
                }

                case Canvas.UP: {
                    if (gameState == 0) {
                        // From the top-level menu, UP enters a screen at its last row: 4 on
                        // recipe, 5 on supplies, 2 on branch and upgrade. Screens 1 and 6 have no
                        // rows, so UP only repaints there.
                        if (inSubMenu == 1) {
                            switch (menuItem) {
                                case 2: {
                                    inSubMenu = 2;
                                    subCursor = 4;
                                    break;
                                }
                                case 3: {
                                    inSubMenu = 2;
                                    subCursor = 5;
                                    break;
                                }
                                case 4: {
                                    inSubMenu = 2;
                                    subCursor = 2;
                                    break;
                                }
                                case 5: {
                                    inSubMenu = 2;
                                    subCursor = 2;
                                    break;
                                }
                            }
                        } else {
                            switch (menuItem) {
                                case 2: {
                                    // Moving above row 1 leaves the rows; subCursor stays at 0
                                    // until the next entry sets it again.
                                    if ((--subCursor) < 1) {
                                        inSubMenu = 1;
                                    }
                                    break;
                                }
                                case 3: {
                                    if ((--subCursor) < 1) {
                                        inSubMenu = 1;
                                    }
                                    break;
                                }
                                case 4: {
                                    if ((--subCursor) < 1) {
                                        inSubMenu = 1;
                                    }
                                    break;
                                }
                                case 5: {
                                    if ((--subCursor) < 1) {
                                        inSubMenu = 1;
                                    }
                                    break;
                                }
                            }
                        }
                    }

                    canvas.repaint();
                    return;
                }

                case Canvas.LEFT: {
                    if (gameState == 0) {
                        if (inSubMenu == 1) {
                            // The screen being left is remembered for screen 6; LEFT from screen 1
                            // wraps to 6.
                            lastMenuItem = this.menuItem;
                            if ((--menuItem) < 1) {
                                menuItem = 6;
                            }
                        } else {
                            switch (menuItem) {
                                case 2: {
                                    // Recipe rows: 1 price, 2 recipeA, 3 recipeC, 4 recipeB.
                                    switch (subCursor) {
                                        case 1: {
                                            // Recipe bounds: price 5..50, recipeA 50..500 in steps
                                            // of 25, recipeC and recipeB 1..10. The checks run
                                            // before each step, so the lower bound can be reached
                                            // but not passed.
                                            if (price > 5) {
                                                --price;
                                            }
                                            break;
                                        }
                                        case 2: {
                                            if (recipeA > 50) {
                                                recipeA -= 25;
                                            }
                                            break;
                                        }
                                        case 3: {
                                            if (recipeC > 1) {
                                                --recipeC;
                                            }
                                            break;
                                        }
                                        case 4: {
                                            if (recipeB > 1) {
                                                --recipeB;
                                            }
                                            break;
                                        }
                                    }
                                    break;
                                }
                                case 3: {
                                    // Supplies row 1 is the buy action, so LEFT and RIGHT only
                                    // change rows 2..5. Each amount moves from 0 by a fixed step
                                    // (A by 250, C and B by 10, D by 50), so the positive check
                                    // keeps it at 0 or above.
                                    switch (subCursor) {
                                        case 2: {
                                            if (pendingA > 0) {
                                                pendingA -= 250;
                                            }
                                            break;
                                        }
                                        case 3: {
                                            if (pendingC > 0) {
                                                pendingC -= 10;
                                            }
                                            break;
                                        }
                                        case 4: {
                                            if (pendingB > 0) {
                                                pendingB -= 10;
                                            }
                                            break;
                                        }
                                        case 5: {
                                            if (pendingD > 0) {
                                                pendingD -= 50;
                                            }
                                            break;
                                        }
                                    }
                                    break;
                                }
                                case 4: {
                                    // Row 1 browses productLevel 1..8; the choice only takes
                                    // effect when FIRE on row 2 calls rentBranch.
                                    if (subCursor == 1 && productLevel > 1) {
                                        --productLevel;
                                    }
                                    break;
                                }
                                case 5: {
                                    // Row 1 browses unlockLevel 1..10; FIRE on row 2 tries to buy
                                    // it.
                                    if (subCursor == 1 && unlockLevel > 1) {
                                        --unlockLevel;
                                    }
                                    break;
                                }
                            }
                        }
                    }

                    canvas.repaint();
                    return;
                }

                case Canvas.RIGHT: {
                    if (gameState == 0) {
                        if (inSubMenu == 1) {
                            lastMenuItem = this.menuItem;
                            // RIGHT from screen 6 wraps to 1.
                            if ((++menuItem) > 6) {
                                menuItem = 1;
                            }
                        } else {
                            System.out.println("keyPressed!Testing!!=" + keyCode + "=" + action + "=" + safeMode + "=anime=" + gameState + "=position=" + menuItem + "=positionCursor=" + subCursor);
                            switch (menuItem) {
                                case 2: {
                                    switch (subCursor) {
                                        case 1: {
                                            if (price < 50) {
                                                ++price;
                                            }
                                            break;
                                        }
                                        case 2: {
                                            if (recipeA < 500) {
                                                recipeA += 25;
                                            }
                                            break;
                                        }
                                        case 3: {
                                            if (recipeC < 10) {
                                                ++recipeC;
                                            }
                                            break;
                                        }
                                        case 4: {
                                            if (recipeB < 10) {
                                                ++recipeB;
                                            }
                                            break;
                                        }
                                    }
                                    break;
                                }
                                case 3: {
                                    switch (subCursor) {
                                        case 2: {
                                            // Each cap is checked before the step, so A stops at
                                            // exactly 9500 (9250 + 250), C and B at 100 and D at
                                            // 500. These caps are separate from limitA..limitD,
                                            // which buyIngredients checks against stock plus
                                            // order.
                                            if (pendingA < 9500) {
                                                pendingA += 250;
                                            }
                                            break;
                                        }
                                        case 3: {
                                            if (pendingC < 100) {
                                                pendingC += 10;
                                            }
                                            break;
                                        }
                                        case 4: {
                                            if (pendingB < 100) {
                                                pendingB += 10;
                                            }
                                            break;
                                        }
                                        case 5: {
                                            if (pendingD < 500) {
                                                pendingD += 50;
                                            }
                                            break;
                                        }
                                    }
                                    break;
                                }
                                case 4: {
                                    // The upper bounds 8 and 10 match the eight branch rows in
                                    // presetTable and the ten entries in unlockFlags.
                                    if (subCursor == 1 && productLevel < 8) {
                                        ++productLevel;
                                    }
                                    break;
                                }
                                case 5: {
                                    if (subCursor == 1 && unlockLevel < 10) {
                                        ++unlockLevel;
                                    }
                                    break;
                                }
                            }
                        }
                    }

                    canvas.repaint();
                    return;
                }

                case Canvas.DOWN: {
                    if (gameState == 0) {
                        // DOWN enters screens 2..5 at row 1; going past the last row (4 on recipe,
                        // 5 on supplies, 2 elsewhere) returns to the top-level menu.
                        if (inSubMenu == 1) {
                            switch (menuItem) {
                                case 2: {
                                    inSubMenu = 2;
                                    subCursor = 1;
                                    break;
                                }
                                case 3: {
                                    inSubMenu = 2;
                                    subCursor = 1;
                                    break;
                                }
                                case 4: {
                                    inSubMenu = 2;
                                    subCursor = 1;
                                    break;
                                }
                                case 5: {
                                    inSubMenu = 2;
                                    subCursor = 1;
                                    break;
                                }
                            }
                        } else {
                            switch (menuItem) {
                                case 2: {
                                    if ((++subCursor) > 4) {
                                        inSubMenu = 1;
                                    }
                                    break;
                                }
                                case 3: {
                                    if ((++subCursor) > 5) {
                                        inSubMenu = 1;
                                    }
                                    break;
                                }
                                case 4: {
                                    if ((++subCursor) > 2) {
                                        inSubMenu = 1;
                                    }
                                    break;
                                }
                                case 5: {
                                    if ((++subCursor) > 2) {
                                        inSubMenu = 1;
                                    }
                                    break;
                                }
                            }
                        }
                    }

                    canvas.repaint();
                    return;
                }

                case Canvas.FIRE: {
                    // FIRE acts only on action rows: supplies row 1 buys, branch row 2 rents,
                    // upgrade row 2 buys, and screen 6 starts the day. Elsewhere it only repaints.
                    if (gameState == 0) {
                        switch (menuItem) {
                            case 3: {
                                if (subCursor == 1) {
                                    buyIngredients();
                                }
                                break;
                            }
                            case 4: {
                                if (subCursor == 2) {
                                    rentBranch();
                                }
                                break;
                            }
                            case 5: {
                                if (subCursor == 2) {
                                    buyUpgrade();
                                }
                                break;
                            }
                            case 6: {
                                startBrew();
                                break;
                            }
                        }
                    } else {
                        // Skips the scene in the same way as a key with no game action.
                        if (animation != null) {
                            animation.advanceTime(animTicks);
                        }

                        gameState = 0;
                        stopThread();
                        animTicks = 0;
                        System.gc();
                    }

                    canvas.repaint();
                    return;
                }
            }
        }
    }

    /**
     * Buys the upgrade at unlockLevel once, at most. Money must strictly exceed the cost, so holding
     * exactly 1000 cannot buy level 1. Levels 5 and 6 also raise the stock limits and stallSize,
     * which gates renting the bigger branches. Level 5 additionally requires unlockFlags[5] to be
     * 0, so it cannot be bought after level 6.
     */
    private void buyUpgrade() {
        boolean failed = false;
        switch (unlockLevel) {
            case 1: {
                // Case 1 breaks inside its success branch and reaches failed only on refusal,
                // which gives the same result as the other cases.
                if (money > 1000 && unlockFlags[unlockLevel - 1] != 1) {
                    money -= 1000;
                    unlockFlags[unlockLevel - 1] = 1;
                    break;
                }

                failed = true;
                break;
            }
            case 2: {
                if (money > 3000 && unlockFlags[unlockLevel - 1] != 1) {
                    money -= 3000;
                    unlockFlags[unlockLevel - 1] = 1;
                } else {
                    failed = true;
                }
                break;
            }
            case 3: {
                if (money > 2000 && unlockFlags[unlockLevel - 1] != 1) {
                    money -= 2000;
                    unlockFlags[unlockLevel - 1] = 1;
                } else {
                    failed = true;
                }
                break;
            }
            case 4: {
                if (money > 5000 && unlockFlags[unlockLevel - 1] != 1) {
                    money -= 5000;
                    unlockFlags[unlockLevel - 1] = 1;
                } else {
                    failed = true;
                }
                break;
            }
            case 5: {
                if (money > 7000 && unlockFlags[unlockLevel - 1] != 1 && unlockFlags[5] == 0) {
                    money -= 7000;
                    unlockFlags[unlockLevel - 1] = 1;
                    // Level 5 sets the limits to 5000 of A and 500 each of B, C and D, and allows
                    // branches 4 and 5.
                    limitD = 500;
                    limitC = 500;
                    limitB = 500;
                    limitA = 5000;
                    stallSize = 2;
                } else {
                    failed = true;
                }
                break;
            }
            case 6: {
                if (money > 10000 && unlockFlags[unlockLevel - 1] != 1) {
                    money -= 10000;
                    unlockFlags[unlockLevel - 1] = 1;
                    // Level 6 sets unlockFlags[5], which blocks level 5 from then on, so its lower
                    // limits and stallSize can never replace these.
                    limitD = 950;
                    limitC = 950;
                    limitB = 950;
                    limitA = 9500;
                    stallSize = 3;
                } else {
                    failed = true;
                }
                break;
            }
            case 7: {
                if (money > 3500 && unlockFlags[unlockLevel - 1] != 1) {
                    money -= 3500;
                    unlockFlags[unlockLevel - 1] = 1;
                } else {
                    failed = true;
                }
                break;
            }
            case 8: {
                if (money > 2750 && unlockFlags[unlockLevel - 1] != 1) {
                    money -= 2750;
                    unlockFlags[unlockLevel - 1] = 1;
                } else {
                    failed = true;
                }
                break;
            }
            case 9: {
                if (money > 7500 && unlockFlags[unlockLevel - 1] != 1) {
                    money -= 7500;
                    unlockFlags[unlockLevel - 1] = 1;
                } else {
                    failed = true;
                }
                break;
            }
            case 10: {
                if (money > 6000 && unlockFlags[unlockLevel - 1] != 1) {
                    money -= 6000;
                    unlockFlags[unlockLevel - 1] = 1;
                } else {
                    failed = true;
                }
                break;
            }
        }

        // Every refusal, whether for money or for a level already bought, shows the same message
        // with no title.
        if (failed) {
            GameMessage.title =null;
            GameMessage.message = "LTYMUB";
            canvas.screenState = 15;
            canvas.repaint();
        }
    }

    /**
     * Switches to branch productLevel when money strictly exceeds its threshold and stallSize is
     * high enough: above 1 for branches 4 and 5, above 2 for branches 6 to 8. No money is deducted
     * here. applyPreset runs even on failure, using the unchanged selectedBranch.
     */
    private void rentBranch() {
        boolean failed = false;
        switch (productLevel) {
            // Branch 1 has no condition, so it always succeeds and restores the starting values
            // set in the constructor.
            case 1: {
                baseCost = 20;
                maxCustomers = 24;
                capacity = 10;
                // selectedBranch changes only on success, and with it the score slots, presetTable
                // row and stall passed to the scene from then on.
                selectedBranch = productLevel;
                rent = 0;
                break;
            }
            case 2: {
                if (money > 1000) {
                    baseCost = 30;
                    maxCustomers = 30;
                    capacity = 15;
                    selectedBranch = productLevel;
                    rent = 100;
                } else {
                    failed = true;
                }
                break;
            }
            case 3: {
                if (money > 3000) {
                    baseCost = 40;
                    maxCustomers = 40;
                    capacity = 20;
                    selectedBranch = productLevel;
                    rent = 250;
                } else {
                    failed = true;
                }
                break;
            }
            case 4: {
                if (money > 5000 && stallSize > 1) {
                    baseCost = 50;
                    maxCustomers = 52;
                    capacity = 30;
                    selectedBranch = productLevel;
                    rent = 400;
                } else {
                    failed = true;
                }
                break;
            }
            case 5: {
                if (money > 8000 && stallSize > 1) {
                    baseCost = 55;
                    maxCustomers = 74;
                    capacity = 40;
                    selectedBranch = productLevel;
                    rent = 500;
                } else {
                    failed = true;
                }
                break;
            }
            case 6: {
                if (money > 10000 && stallSize > 2) {
                    baseCost = 60;
                    maxCustomers = 96;
                    capacity = 50;
                    selectedBranch = productLevel;
                    rent = 700;
                } else {
                    failed = true;
                }
                break;
            }
            case 7: {
                if (money > 14000 && stallSize > 2) {
                    baseCost = 70;
                    maxCustomers = 140;
                    capacity = 70;
                    selectedBranch = productLevel;
                    rent = 900;
                } else {
                    failed = true;
                }
                break;
            }
            case 8: {
                if (money > 20000 && stallSize > 2) {
                    baseCost = 80;
                    maxCustomers = 200;
                    capacity = 100;
                    selectedBranch = productLevel;
                    rent = 1000;
                } else {
                    failed = true;
                }
                break;
            }
        }

        // After a successful change this moves the targets: branch 4, for example, gives idealA
        // baseIdealA + 100 and idealC baseIdealC + 2.
        this.applyPreset();
        if (failed) {
            // These figures repeat the money thresholds above for the message. A refusal caused
            // only by stallSize still reports the money figure, such as 5000 for branch 4.
            int requiredMoney = 0;
            switch (productLevel) {
                case 1: {
                    requiredMoney = 0;
                    break;
                }
                case 2: {
                    requiredMoney = 1000;
                    break;
                }
                case 3: {
                    requiredMoney = 3000;
                    break;
                }
                case 4: {
                    requiredMoney = 5000;
                    break;
                }
                case 5: {
                    requiredMoney = 8000;
                    break;
                }
                case 6: {
                    requiredMoney = 10000;
                    break;
                }
                case 7: {
                    requiredMoney = 14000;
                    break;
                }
                case 8: {
                    requiredMoney = 20000;
                    break;
                }
            }

            GameMessage.title = "YTKMPZ FHTYLJDFNM";
            GameMessage.message = "VFKJ LTYTU  $ " + requiredMoney;
            canvas.screenState = 15;
            canvas.repaint();
        }
    }

    /**
     * Shows the cost of the pending order with the same weighting buyIngredients charges. For
     * example, 250 of A at weightA 3 gives 250 * 3 / 10 = 75.
     */
    private int pendingCost() {
        int total = 0;
        if (pendingA > 0) {
            // Each term is divided on its own, so rounding happens per ingredient: 10 of B at
            // weightB 2 gives 2, and 50 of D at weightD 1 gives 5.
            total = pendingA * weightA / 10;
        }

        if (pendingB > 0) {
            total += pendingB * weightB / 10;
        }

        if (pendingC > 0) {
            total += pendingC * weightC / 10;
        }

        if (pendingD > 0) {
            total += pendingD * weightD / 10;
        }

        return total;
    }

    /**
     * Validates the whole pending order against the stock limits, then charges for it in one step;
     * nothing is bought unless every ingredient fits and the total is affordable.
     */
    private void buyIngredients() {
        int cost = 0;
        boolean overLimit = false;
        // An ingredient with nothing pending adds no cost and no error. With an order, stock plus
        // order must stay at or below the limit: with limitA 2000 and 1900 in stock, an order of
        // 250 makes 2150 and is refused.
        if (pendingA > 0 && pendingA + ingredientA <= limitA) {
            cost = pendingA * weightA / 10;
        } else if (pendingA > 0) {
            GameMessage.title = "CLTKFQNT GJREGRE";
            GameMessage.message = "VYJUJ DSGBDRB-" + limitA;
            overLimit = true;
        }

        if (pendingB > 0 && pendingB + ingredientB <= limitB) {
            cost += pendingB * weightB / 10;
        } else if (pendingB > 0) {
            GameMessage.title = "CLTKFQNT GJREGRE";
            GameMessage.message = "YFUHEPRF CXTNF-" + limitB;
            overLimit = true;
        }

        if (pendingC > 0 && pendingC + ingredientC <= limitC) {
            cost += pendingC * weightC / 10;
        } else if (pendingC > 0) {
            GameMessage.title = "CLTKFQNT GJREGRE";
            GameMessage.message = "YFUHE:TYF JGKFNF-" + limitC;
            overLimit = true;
        }

        if (pendingD > 0 && pendingD + ingredientD <= limitD) {
            cost += pendingD * weightD / 10;
        } else if (pendingD > 0) {
            GameMessage.title = "CLTKFQNT GJREGRE";
            GameMessage.message = "YFUHEPRF dj- " + limitD + " pcs";
            overLimit = true;
        }

        // When several ingredients exceed their limits, GameMessage keeps the last one checked, in
        // the order A, B, C, D. The pending amounts are kept so the player can lower them.
        if (overLimit) {
            canvas.screenState = 15;
            canvas.repaint();
        }

        if (subCursor == 1 && !overLimit) {
            // Money must strictly exceed the cost, as with upgrades and branches; 75 money cannot
            // pay a cost of 75.
            if (cost >= money) {
                if (!overLimit) {
                    GameMessage.title = null;
                    GameMessage.message = "LTYMUB";
                    canvas.screenState = 15;
                    canvas.repaint();
                }
            } else {
                // All four stocks rise together with a single deduction.
                ingredientA += pendingA;
                ingredientB += pendingB;
                ingredientC += pendingC;
                ingredientD += pendingD;
                money -= cost;
            }

            // The order is cleared whether or not it was bought, so a refused order has to be
            // entered again.
            pendingA = pendingB = pendingC = pendingD = 0;
        }
    }

    /**
     * Brewing needs stock at or above each target, more than 12 of D, and money strictly above the
     * branch's rent. Nothing shown deducts the stock here.
     */
    private boolean canBrew() {
        // The recipe amounts serve as the minimum stock, while D needs at least 13 whatever the
        // recipe is.
        if (ingredientA >= recipeA && ingredientB >= recipeB && ingredientC >= recipeC && ingredientD > 12 && money > rent) {
            return true;
        }

        return false;
    }

    // Reduces the difference to its leading digit
    private static int scaleDiff(final int value, final int target) {
        // Positive differences are cut by powers of ten: 1234 gives 1, 345 gives 3, 42 gives 4 and
        // 7 stays 7. A negative difference skips every branch, so -150 stays -150.
        int diff = value - target;
        if (diff > 999) {
            diff /= 1000;
        } else if (diff > 99) {
            diff /= 100;
        } else if (diff > 9) {
            diff /= 10;
        }

        return diff;
    }

    /**
     * Rebuilds idealA, idealB and idealC from the base values drawn at load time plus the row of
     * presetTable for selectedBranch. Resetting to the bases first keeps offsets from stacking
     * when this runs more than once. selectedBranch must be in 1..8 to index the 8 rows.
     */
    private void applyPreset() {
        idealA = baseIdealA;
        idealB = baseIdealB;
        idealC = baseIdealC;
        // With baseIdealA 250 and selectedBranch 3, row {-50, 0, 3} gives idealA 200, idealB
        // unchanged and idealC baseIdealC + 3.
        idealA += presetTable[selectedBranch - 1][0];
        idealB += presetTable[selectedBranch - 1][1];
        idealC += presetTable[selectedBranch - 1][2];
    }

    /**
     * Settles one day of trading for the selected branch: shifts its taste and quality from how
     * far the recipe and price stray from their bases, counts the day's customers, applies unlock
     * bonuses, advances the calendar and clamps both scores to 0..100. The order matters: taste is
     * updated before quality, because quality is derived from the new taste.
     */
    private void brewResult() {
        // A new calculator and random source are created for each settled day.
        RecipeCalculator calculator = new RecipeCalculator();
        Random random = new Random();
        // Random.nextInt() may be negative, so the remainder lies in -3..3 and the bonus can lower
        // the count as well as raise it.
        int randomBonus = random.nextInt() % 4;
        // The first term divides both by 25, so for example idealA 275 against recipeA 200 gives
        // 11 - 8 = 3. Each term is reduced to its leading digit by scaleDiff, and negative
        // differences pass through unchanged.
        int recipeChange = scaleDiff(idealA / 25, recipeA / 25) + scaleDiff(idealB, recipeB) + scaleDiff(idealC, recipeC);
        System.out.println("chgRecipe " + recipeChange);
        // A price above the base gives a positive change, such as 25 against 20 giving 5; a price
        // below it gives a negative one.
        int priceChange = price - basePrice;
        System.out.println("chgPrice " + priceChange);
        tasteScores[selectedBranch - 1] += calculator.tasteFromRecipe(recipeChange);
        tasteScores[selectedBranch - 1] += calculator.tasteFromPrice(priceChange);
        qualityScores[selectedBranch - 1] += calculator.qualityFromTaste(tasteScores[selectedBranch - 1]);
        // Customers are counted from the scores before clamping, so for one day a taste above 100
        // or below 0 reaches customersFromScores as it is.
        customers = calculator.customersFromScores(tasteScores[selectedBranch - 1], qualityScores[selectedBranch - 1], capacity, selectedBranch);
        customers += randomBonus;
        // The count is clamped into 4..maxCustomers before the unlock bonus, so with
        // unlockFlags[9] set the result can exceed maxCustomers by up to 3 * selectedBranch.
        if (customers < 4) {
            customers = 4;
        }

        if (customers > maxCustomers) {
            customers = maxCustomers;
        }

        if (unlockFlags[9] == 1) {
            customers += 3 * selectedBranch;
        }

        // With the default basePrice 20, any price of 40 or more zeroes the day's customers.
        // Otherwise one is taken off, provided money exceeds basePrice.
        if (price >= basePrice * 2) {
            customers = 0;
        } else if (money > basePrice) {
            --customers;
        }

        int i;
        // Each of unlockFlags[7], [8] and [9] that is set adds 2 quality. This comes after the
        // customers are counted, so it only affects later days.
        for (i = 7; i < 10; ++i) {
            if (unlockFlags[i] == 1) {
                qualityScores[selectedBranch - 1] += 2;
            }
        }

        // This clamp is needed because the decrement above can take a count of 0 below zero.
        if (customers < 0) {
            customers = 0;
        }

        // Day 31 becomes day 1 with weekCount one higher, and week 13 becomes week 1.
        ++dayCount;
        if (dayCount > 30) {
            dayCount = 1;
            ++weekCount;
        }

        if (weekCount > 12) {
            weekCount = 1;
            ++monthCount;
        }

        monthCount = 1;
        // Clamping last stores both scores within 0..100 for the next day, for the bars in paint
        // and for saving.
        if (tasteScores[selectedBranch - 1] < 0) {
            tasteScores[selectedBranch - 1] = 0;
        }

        if (qualityScores[selectedBranch - 1] < 0) {
            qualityScores[selectedBranch - 1] = 0;
        }

        if (tasteScores[selectedBranch - 1] > 100) {
            tasteScores[selectedBranch - 1] = 100;
        }

        if (qualityScores[selectedBranch - 1] > 100) {
            qualityScores[selectedBranch - 1] = 100;
        }
    }

    /**
     * The result of restoreState is dropped, so callers cannot tell whether the load happened.
     */
    public final void loadGame() {
        restoreState();
    }

    /**
     * Reads back what saveState wrote, in the same order, and returns false on any exception,
     * including a missing store, because the store is opened without creating it.
     */
    private boolean restoreState() {
        try {
            System.out.println("trying to restore state");
            RecordStore store = RecordStore.openRecordStore("GMIDlet_state", false);
            RecordEnumeration records = store.enumerateRecords(null, null, false);
            // saveState keeps a single record, so the first record the enumeration yields is the
            // last save.
            ByteArrayInputStream byteStream = new ByteArrayInputStream(records.nextRecord());
            DataInputStream input = new DataInputStream(byteStream);
            // The arrays already exist from loadResources and are filled in place; the counts 8, 8
            // and 10 must match the writes.
            int i = 0;
            while (i < 8) {
                qualityScores[i] = input.readInt();
                ++i;
            }

            i = 0;
            while (i < 8) {
                tasteScores[i] = input.readInt();
                ++i;
            }

            i = 0;
            while (i < 10) {
                unlockFlags[i] = input.readInt();
                ++i;
            }

            // The reads follow saveState field by field; pendingC comes before pendingB because it
            // was written that way. An exception partway through leaves the fields read so far
            // replaced and the rest as they were.
            menuItem = input.readInt();
            inSubMenu = input.readInt();
            subCursor = input.readInt();
            lastMenuItem = input.readInt();
            animTicks = input.readInt();
            stallSize = input.readInt();
            selectedBranch = input.readInt();
            productLevel = input.readInt();
            unlockLevel = input.readInt();
            gameState = input.readInt();
            baseIdealA = input.readInt();
            baseIdealB = input.readInt();
            baseIdealC = input.readInt();
            idealA = input.readInt();
            idealB = input.readInt();
            idealC = input.readInt();
            basePrice = input.readInt();
            capacity = input.readInt();
            recipeA = input.readInt();
            recipeB = input.readInt();
            recipeC = input.readInt();
            price = input.readInt();
            rent = input.readInt();
            money = input.readInt();
            ingredientA = input.readInt();
            ingredientB = input.readInt();
            ingredientC = input.readInt();
            ingredientD = input.readInt();
            pendingA = input.readInt();
            pendingC = input.readInt();
            pendingB = input.readInt();
            pendingD = input.readInt();
            dayRevenue = input.readInt();
            daySupplyCost = input.readInt();
            dayGrossProfit = input.readInt();
            dayRent = input.readInt();
            dayProfit = input.readInt();
            weightA = input.readInt();
            weightB = input.readInt();
            weightC = input.readInt();
            weightD = input.readInt();
            extraSlot = input.readInt();
            maxCustomers = input.readInt();
            limitA = input.readInt();
            limitB = input.readInt();
            limitC = input.readInt();
            limitD = input.readInt();
            baseCost = input.readInt();
            spare = input.readInt();
            dayCount = input.readInt();
            weekCount = input.readInt();
            monthCount = input.readInt();
            // The day's animation is not saved, so a game saved during the day loads at the
            // management screen, and its next day starts from the first step.
            gameState = 0;
            animTicks = 0;
            // The store is closed first because deleteRecordStore is refused on an open store.
            // Deleting it means a save can be loaded only once, until the next saveState creates
            // it again.
            store.closeRecordStore();
            System.out.println("1deleting recordStore");
            RecordStore.deleteRecordStore("GMIDlet_state");
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("load error");
            return false;
        }

        System.gc();
        System.out.println("Done restoring state");
        return true;
    }

    /**
     * Writes every field, including gameState and animTicks, which restoreState reads and then
     * overrides, so the layout stays in step with the reads.
     */
    private void saveState() {
        System.out.println("saving state");
        try {
            // Passing true creates the store on the first save.
            RecordStore store = RecordStore.openRecordStore("GMIDlet_state", true);
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            DataOutputStream output = new DataOutputStream(byteStream);
            int i = 0;
            while (i < 8) {
                output.writeInt(qualityScores[i]);
                ++i;
            }

            i = 0;
            while (i < 8) {
                output.writeInt(tasteScores[i]);
                ++i;
            }

            i = 0;
            while (i < 10) {
                output.writeInt(unlockFlags[i]);
                ++i;
            }

            output.writeInt(menuItem);
            output.writeInt(inSubMenu);
            output.writeInt(subCursor);
            output.writeInt(lastMenuItem);
            output.writeInt(animTicks);
            output.writeInt(stallSize);
            output.writeInt(selectedBranch);
            output.writeInt(productLevel);
            output.writeInt(unlockLevel);
            output.writeInt(gameState);
            output.writeInt(baseIdealA);
            output.writeInt(baseIdealB);
            output.writeInt(baseIdealC);
            output.writeInt(idealA);
            output.writeInt(idealB);
            output.writeInt(idealC);
            output.writeInt(basePrice);
            output.writeInt(capacity);
            output.writeInt(recipeA);
            output.writeInt(recipeB);
            output.writeInt(recipeC);
            output.writeInt(price);
            output.writeInt(rent);
            output.writeInt(money);
            output.writeInt(ingredientA);
            output.writeInt(ingredientB);
            output.writeInt(ingredientC);
            output.writeInt(ingredientD);
            output.writeInt(pendingA);
            output.writeInt(pendingC);
            output.writeInt(pendingB);
            output.writeInt(pendingD);
            output.writeInt(dayRevenue);
            output.writeInt(daySupplyCost);
            output.writeInt(dayGrossProfit);
            output.writeInt(dayRent);
            output.writeInt(dayProfit);
            output.writeInt(weightA);
            output.writeInt(weightB);
            output.writeInt(weightC);
            output.writeInt(weightD);
            output.writeInt(extraSlot);
            output.writeInt(maxCustomers);
            output.writeInt(limitA);
            output.writeInt(limitB);
            output.writeInt(limitC);
            output.writeInt(limitD);
            output.writeInt(baseCost);
            output.writeInt(spare);
            output.writeInt(dayCount);
            output.writeInt(weekCount);
            output.writeInt(monthCount);
            // The record holds 26 array entries and 52 fields, 78 ints in all, which makes 312
            // bytes.
            byte[] data = byteStream.toByteArray();
            // A save replaces the one before it, so a load never meets an older game.
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                // A new store gives its first record ID 1, and this store only ever receives one
                // record, so this overwrites the save that addRecord created.
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            // A failure is only printed; the key handler still closes the sub-screen afterwards.
            e.printStackTrace();
            System.out.println("save gagal");
        }
    }

    private void startBrew() {
        // The scores are read before brewResult changes them, so the scene for this day uses the
        // scores the day started with.
        int quality = qualityScores[selectedBranch - 1];
        int taste = tasteScores[selectedBranch - 1];
        if (!canBrew()) {
            GameMessage.title = "YTKMPZ YFXFNM LTYM";
            // The message depends on which condition failed: with money above rent, the shortfall
            // must be in stock.
            if (money > rent) {
                GameMessage.message = "GJCNFDJR YT LJCNJNFXYJ";
            } else {
                GameMessage.message = "YTN LTYTU YF FHTYLE";
            }

            canvas.screenState = 15;
            canvas.repaint();
        } else {
            // Music follows canvas.soundOn; run stops it again when the scene reaches tick 400.
            if (!canvas.soundOn) {
                GMIDlet.stopMusic();
            } else {
                GMIDlet.startMusic();
            }

            System.out.println("------startAction()------" + safeMode);
            gameState = 1;
            brewResult();
            // Set after the day is settled; from then on handleKey acts only on the two raw key
            // codes.
            safeMode = 1;
            // The scene is built once and reinitialized on later days with the new branch, stall
            // size, customer count and scores.
            if (animation == null) {
                animation = new StallScene(stallSize, selectedBranch, customers, baseCost, quality, taste, this);
            } else {
                animation.initialize(stallSize, selectedBranch, customers, baseCost, quality, taste, this);
            }

            // The thread starts last, so its first repaint finds gameState 1 and a prepared scene.
            startThread();
        }
    }
}
