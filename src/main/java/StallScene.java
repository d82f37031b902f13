/*
 * Runs one selling day at a drink stall on a J2ME canvas. initialize seeds a random order grid and
 * a walker spawn table, and render, called once per animation step, turns grid cells into sales
 * while drawing the stall, customers, plates, passers-by and the HUD. Sales, plates and the wait
 * after a restock are tracked across steps in slotUsage, platesRemaining and waitTicks, and every
 * sale changes stock and money on the shared BrewGame object. When plates run out, startBatch
 * takes another recipe's ingredients if stock allows. The day is settled by settleDay, either at
 * step 390 inside render or at the end of advanceTime, which books the remaining columns without
 * drawing.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * All sale bookkeeping writes straight into fields of the BrewGame passed to initialize, so stock,
 * money and scores change on that shared object while the scene runs.
 */
public final class StallScene {
  
    /**
     * Flipped by render every third step to swap the two frames of the three idle figures.
     */
    public boolean blinkPhase = false;
    private BrewGame game;
    /**
     * 1, 2 or 3 picks the stall image, the layout and whether 3, 6 or 9 lanes take orders. Any
     * other value draws no stall, and fillOrderGrid then places no orders.
     */
    private int stallType;
	/**
	 * Values 1 to 8 pick the backdrop, and 3 and 5 load the same image. Any other value keeps
	 * whatever rentImage already held, which is null on first use.
	 */
	private  int rentType;
	/**
	 * The number of orders fillOrderGrid places for the day, set to queueBase + 2.
	 */
	private  int queueLength;
	private  Image stallImage;
	private  Image tableImage;
	private  Image screenImage;
	private  Image rentImage;
	/**
	 * drawPlate draws this 3 px left of and 17 px below each lane's anchor.
	 */
	private  Image plateImage;



	/**
	 * Each walker array is [5][10]: five attribute rows, described above the walker drawing loop
	 * in render, for up to ten walkers at once. A spawn that arrives while all ten are active is
	 * dropped.
	 */
	private  int[][] leftWalkers;
	private  int[][] centerWalkers;
	private  int[][] rightWalkers;
	/**
	 * Indexed [group][animationStep]. A nonzero value makes advanceWalkers start a walker of that
	 * group on that step and becomes its sprite selector. Row 0 feeds leftWalkers, row 1
	 * rightWalkers and row 2 centerWalkers, so animationStep must stay within 0..400.
	 */
	private  int[][] spawnCounts;
	/**
	 * Per-lane count of consecutive steps a customer has been shown in the current column. A sale
	 * is booked only when the count becomes 1, and render clears all nine every tenth step so each
	 * column can sell again.
	 */
	private  int[] slotUsage;

	/**
	 * drawCustomer picks among these by order value: 1, 2, 5 and 6 use this one, 3 the second and
	 * 4 the third.
	 */
	private  Image customerSpriteOne;
	private  Image customerSpriteTwo;
	private  Image customerSpriteThree;


	/**
	 * Each pair is loaded from one org_jalan and one org_diem resource. In the C pair the names
	 * are crossed (C1 holds the org_diem image), and pickWalkFrame returns C1 for variant 0, so
	 * variant 0 is the org_diem image for every pair.
	 */
	private  Image walkPoseA1;
	private  Image walkPoseA2;
	private  Image walkPoseB1;
	private  Image walkPoseB2;
	private  Image walkPoseC1;
	private  Image walkPoseC2;
	private  Image walkPoseD1;
	private  Image walkPoseD2;
	private  Image walkPoseE1;
	private  Image walkPoseE2;
	private  Image walkPoseF1;
	private  Image walkPoseF2;



	/**
	 * Decorations drawn only when unlockFlags 6, 7 and 8 are set, at offsets that depend on the
	 * stall type. settleDay also raises the quality score once for each one that is set.
	 */
	private  Image boardImage;
	private  Image neonImage;
	private  Image speakerImage;



  /**
   * Glyphs for drawNumber, one per decimal digit, plus the minus sign below.
   */
  private  Image digit0Image;
	private  Image digit1Image;
	private  Image digit2Image;
	private  Image digit3Image;
	private  Image digit4Image;
	private  Image digit5Image;
	private  Image digit6Image;
	private  Image digit7Image;
	private  Image digit8Image;
	private  Image digit9Image;
	private  Image minusImage;   

	/**
	 * Plates left in the current batch, starting at 10. Each sale takes one, the HUD gauge shows
	 * them, and reaching 0 lets render or advanceTime call startBatch.
	 */
	private  int platesRemaining = 10;



	/**
	 * Nonzero while a fresh batch is being prepared. startBatch sets it to 10, and no sale happens
	 * until it counts back down to 0.
	 */
	private  int waitTicks = 0;
	/**
	 * Sales so far this day. It is shown in the HUD and used by settleDay for revenue and for the
	 * per-cup cost term.
	 */
	private  int customersServed = 0;
	/**
	 * Batches used today. It is 1 for the batch initialize takes, and startBatch adds one for each
	 * further batch.
	 */
	private  int roundNumber = 1;
	/**
	 * render draws these two bars at y 177, 5 and 15 px wider than the stored values.
	 */
	private  int leftBarLength;
	private  int rightBarLength;
	/**
	 * Rows are lanes 0..8 and columns are animationStep / 10. A value from 1 to 6 is an order
	 * whose number picks the customer sprite, and 0 is empty. The array is allocated once and
	 * cleared by initialize, so repeated days reuse it.
	 */
	private  int[][] orderGrid = new int[9][41];

    /**
     * Loads once the images every day shares, then hands all per-day state to initialize. If a
     * load throws, the try block ends early, that field and every later one in the block stay
     * null, and construction carries on.
     */
    public StallScene(int stallType, int rentType, int queueBase, int spawnTotal, int leftBar, int rightBar, BrewGame game) {
        try {
            tableImage = Image.createImage("/meja_anime.png");
            screenImage = Image.createImage("/layar_animasi.png");
            Image.createImage("/org_meja1.png");
            customerSpriteOne = Image.createImage("/org_meja2.png");
            customerSpriteTwo = Image.createImage("/org_meja3.png");
            customerSpriteThree = Image.createImage("/org_meja4.png");
            Image.createImage("/org_meja5.png");
            Image.createImage("/org_meja6.png");
            walkPoseA1 = Image.createImage("/org_jalan1.png");
            walkPoseA2 = Image.createImage("/org_diem1.png");
            walkPoseB1 = Image.createImage("/org_jalan2.png");
            walkPoseB2 = Image.createImage("/org_diem2.png");
            walkPoseC2 = Image.createImage("/org_jalan3.png");
            walkPoseC1 = Image.createImage("/org_diem3.png");
            walkPoseD1 = Image.createImage("/org_jalan4.png");
            walkPoseD2 = Image.createImage("/org_diem4.png");
            walkPoseE1 = Image.createImage("/org_jalan5.png");
            walkPoseE2 = Image.createImage("/org_diem5.png");
            walkPoseF1 = Image.createImage("/org_jalan6.png");
            walkPoseF2 = Image.createImage("/org_diem6.png");
            plateImage = Image.createImage("/piring_anime.png");
            digit0Image = Image.createImage("/0.png");
            digit1Image = Image.createImage("/1.png");
            digit2Image = Image.createImage("/2.png");
            digit3Image = Image.createImage("/3.png");
            digit4Image = Image.createImage("/4.png");
            digit5Image = Image.createImage("/5.png");
            digit6Image = Image.createImage("/6.png");
            digit7Image = Image.createImage("/7.png");
            digit8Image = Image.createImage("/8.png");
 
            digit9Image = Image.createImage("/9.png");
            minusImage  = Image.createImage("/minus.png");
			boardImage   =Image.createImage("/board.png");
			neonImage    =Image.createImage("/neon.png");
			speakerImage =Image.createImage("/speaker.png"); 

        } catch (IOException e) {
        }
		
        initialize(stallType, rentType, queueBase, spawnTotal, leftBar, rightBar, game);
    }

    /**
     * Resets the scene for a new day and can be called again on the same object. The first batch's
     * ingredients are taken from stock here without any check, so they can go negative. Later
     * batches go through startBatch, which does check.
     */
    public final void initialize(int stallType, int rentType, int queueBase, int spawnTotal, int leftBar, int rightBar, BrewGame game) {
       
		this.stallType=stallType;
        this.rentType=rentType;
		
		// fillOrderGrid places exactly this many orders, two more than queueBase.
		this.queueLength=queueBase+2;
		this.leftBarLength=leftBar;
		this.rightBarLength=rightBar;
		
		// Counters are reset here so that a reused object starts a clean day. The field
		// initializers only cover the first use.
		this.platesRemaining = 10;
        this.waitTicks = 0;
        this.customersServed = 0;
        this.roundNumber = 1;
		
		try {
            // Reloaded on every call because rentType can change between days. An IOException is
            // swallowed and leaves the previous image in place.
            switch (this.rentType) {
                case 1:
                    this.rentImage = Image.createImage("/rent_cafe.png");
                    break;
                case 2:
                    this.rentImage = Image.createImage("/rent_camp.png");
                    break;
                case 3:
                    this.rentImage = Image.createImage("/rent_expo.png");
                    break;
                case 4:
                    this.rentImage = Image.createImage("/rent_mall.png");
                    break;
                case 5:
                    this.rentImage = Image.createImage("/rent_expo.png");
                    break;
                case 6:
                    this.rentImage = Image.createImage("/rent_neighborhood.png");
                    break;
                case 7:
                    this.rentImage = Image.createImage("/rent_stadium.png");
                    break;
                case 8:
                    this.rentImage = Image.createImage("/rent_university.png");
                    break;
            }

            switch (this.stallType) {
                case 1:
                    this.stallImage = Image.createImage("/stall1.png");
                    break;
                case 2:
                    this.stallImage = Image.createImage("/stall2.png");
                    break;
                case 3:
                    this.stallImage = Image.createImage("/stall3.png");
                    break;
            }
        } catch (IOException e) {
        }

        // Arrays
		this.leftWalkers = new int[5][10];
        // New arrays on every call, so no walker, spawn or slot count carries over from an earlier
        // day.
        this.centerWalkers = new int[5][10];
        this.rightWalkers = new int[5][10];
        this.spawnCounts = new int[3][401];
        this.slotUsage = new int[9];
        int j;

        for (int i = 0; i < 2; i++) {
            for (j = 0; j < 401; j++) {
                this.spawnCounts[i][j] = 0;
            }
        }

        for (int i = 0; i < 4; i++) {
            for (j = 0; j < 10; j++) {
                this.leftWalkers[i][j] = 0;
                this.rightWalkers[i][j] = 0;
            }
        }

        this.game = game;
        // orderGrid is not reallocated, so this clear is what removes the previous day's orders.
        // Columns 0..39 are cleared, which covers the 5..34 range that fillOrderGrid writes.
        for (int x = 0; x < 9; x++) {
            for (j = 0; j < 40; j++) {
                this.orderGrid[x][j] = 0;
            }
        }
		// The grid has to be clear first, because fillOrderGrid redraws any order that lands on a
		// nonzero cell.
		this.fillOrderGrid();
        // scatterSpawns splits spawnTotal across the three walker groups.
        this.scatterSpawns(spawnTotal);

        // Goes with roundNumber = 1 above: this deduction is the batch that settleDay counts as
        // the first.
        game.ingredientA = game.ingredientA - game.recipeA;
        game.ingredientB = game.ingredientB - game.recipeB;
        game.ingredientC = game.ingredientC - game.recipeC;
        this.platesRemaining = 10;
    }



	/**
	 * Advances and draws one animation step. animationStep / 10 selects the orderGrid column, so
	 * each column lasts ten steps. Work runs in a fixed order: restock check, per-step resets,
	 * stall and lanes with sale booking, walkers, frame overlay and HUD, then the idle figures.
	 */
	public final void render(Graphics g, int animationStep) {
        // Example: step 157 reads column 15.
        int ticks = animationStep / 10;

        // refill only once no customer is still being served
        if (this.platesRemaining == 0) {
            // slotUsage is read before this step's reset further down, so a lane that is still
            // serving blocks the restock through the end of its column.
            int busySlots = 0;
            for (int slot = 0; slot < 9; slot++) {
                busySlots += this.slotUsage[slot];
            }
            // Example: the last plate sells at step 200. The slot stays busy through 209, is still
            // nonzero when step 210 checks here, is cleared later in 210, and the batch starts at
            // 211.
            if (busySlots == 0) {
                startBatch();
            }
        }

        // Clears the flag once the day reaches column 2, which is steps 20 to 29.
        if (game.safeMode == 1 && ticks == 2) {
            game.safeMode = 0;
        }

        // Settlement happens here, before this step's sales further down are booked. advanceTime
        // settles only when frameIndex is 390 or less.
        if(animationStep == 390){
        	settleDay();
        }

        // A step divisible by 10 starts a new column. Lane counters restart, so a lane with orders
        // in consecutive columns sells once per column.
        if (animationStep % 10 == 0) {
            for (int slot = 0; slot < 9; slot++) {
                this.slotUsage[slot] = 0;
            }
        }

        // The backdrop is drawn first, and everything after it is painted over it.
        g.drawImage(this.rentImage, 4, 32, Graphics.TOP | Graphics.LEFT);
        g.setColor(0);
        g.fillRect(0, game.canvas.getHeight(), game.canvas.getWidth(), 40);
        // Each stall case draws back to front: a row of customers, the table in front of them,
        // their plates, then the next row nearer the viewer.
        switch (this.stallType) {

            case 1:
				
				g.drawImage(this.stallImage, 85, 55, Graphics.TOP | Graphics.LEFT);
				
				// Upgrade decorations, placed for this stall type.
				if(game.unlockFlags[6] == 1){g.drawImage(boardImage, 127, 78, Graphics.TOP | Graphics.LEFT);}
				if(game.unlockFlags[7] == 1){g.drawImage(neonImage, 106, 36, Graphics.TOP | Graphics.LEFT);}
				if(game.unlockFlags[8] == 1){g.drawImage(speakerImage, 95, 85,Graphics.TOP | Graphics.LEFT);}
                
                // A lane sells when it has plates or is already serving, the post-restock wait is
                // over, ingredientD stock remains and the column holds an order. The counter
                // reaching exactly 1 books the sale once per column, and later steps only redraw.
                // When the test fails, the counter drops to 0.
                if (((this.platesRemaining > 0) || (this.slotUsage[0] > 0)) && (this.waitTicks == 0) && game.ingredientD > 0 && this.orderGrid[0][ticks] >= 1) {
                    this.drawCustomer(g, 1, this.orderGrid[0][ticks]);
                    this.slotUsage[0] = this.slotUsage[0] + 1;
                    if (this.slotUsage[0] == 1) {
                        this.customersServed = this.customersServed + 1;
                        // Example: with 10 plates and orders in lanes 0 and 2 of column 7, step 70
                        // leaves 8 plates, ingredientD lower by 2 and money higher by 2 * price.
                        this.platesRemaining = this.platesRemaining - 1;
                        game.ingredientD = game.ingredientD - 1;
                        game.money = game.money + game.price;
                    }
                } else {
                    this.slotUsage[0] = 0;
                }
                if (((this.platesRemaining > 0) || (this.slotUsage[1] > 0)) && (this.waitTicks == 0) && game.ingredientD > 0 && this.orderGrid[1][ticks] >= 1) {
                    this.drawCustomer(g, 2, this.orderGrid[1][ticks]);
                    this.slotUsage[1] = this.slotUsage[1] + 1;
                    if (this.slotUsage[1] == 1) {
                        this.customersServed = this.customersServed + 1;
                        this.platesRemaining = this.platesRemaining - 1;
                        game.ingredientD = game.ingredientD - 1;
                        game.money = game.money + game.price;
                    }
                } else {
                    this.slotUsage[1] = 0;
                }
                if (((this.platesRemaining > 0) || (this.slotUsage[2] > 0)) && (this.waitTicks == 0) && game.ingredientD > 0 && this.orderGrid[2][ticks] >= 1) {
                    this.drawCustomer(g, 3, this.orderGrid[2][ticks]);
                    this.slotUsage[2] = this.slotUsage[2] + 1;
                    if (this.slotUsage[2] == 1) {
                        this.customersServed = this.customersServed + 1;
                        this.platesRemaining = this.platesRemaining - 1;
                        game.ingredientD = game.ingredientD - 1;
                        game.money = game.money + game.price;
                    }
                } else {
                    this.slotUsage[2] = 0;
                }


                // The table goes over the customers just drawn, and the plates follow so that they
                // sit on it.
                g.drawImage(this.tableImage, 60, 90, Graphics.TOP | Graphics.LEFT);


                // Same test as the sale above, run again after slotUsage was raised. A lane that
                // has just used the last plate still passes through its nonzero counter.
                if (((this.platesRemaining > 0) || (this.slotUsage[0] > 0)) && (this.waitTicks == 0) && game.ingredientD > 0 && this.orderGrid[0][ticks] >= 1) {
                    this.drawPlate(g, 1);
                }
                if (((this.platesRemaining > 0) || (this.slotUsage[1] > 0)) && (this.waitTicks == 0) && game.ingredientD > 0 && this.orderGrid[1][ticks] >= 1) {
                     this.drawPlate(g, 2);
                }

         
                if (((this.platesRemaining > 0) || (this.slotUsage[2] > 0)) && (this.waitTicks == 0) && game.ingredientD > 0 && this.orderGrid[2][ticks] >= 1) {
                
                   this.drawPlate(g, 3);
                }

                break;
            // Six lanes in two rows. The second row's table sits 20 px left of and 10 px below the
            // first.
            case 2:
                g.drawImage(this.stallImage, 83, 48, Graphics.TOP | Graphics.LEFT);
				
				if(game.unlockFlags[6] == 1){g.drawImage(boardImage, 137, 76, Graphics.TOP | Graphics.LEFT);	}
				if(game.unlockFlags[7] == 1){g.drawImage(neonImage, 114, 33, Graphics.TOP | Graphics.LEFT);}
				if(game.unlockFlags[8] == 1){g.drawImage(speakerImage, 103, 87, Graphics.TOP | Graphics.LEFT); }
				
				//0
                if ((this.waitTicks == 0) && ((this.platesRemaining > 0) || (this.slotUsage[0] > 0)) && game.ingredientD > 0 && this.orderGrid[0][ticks] >= 1) {
                    this.drawCustomer(g, 1, this.orderGrid[0][ticks]);
                    this.slotUsage[0] = this.slotUsage[0] + 1;
                    if (this.slotUsage[0] == 1) {
                        this.customersServed = this.customersServed + 1;
                        this.platesRemaining = this.platesRemaining - 1;
                        game.ingredientD = game.ingredientD - 1;
                        game.money = game.money + game.price;
                    }
                } else {
                    this.slotUsage[0] = 0;
                }	
				//1
                if ((this.waitTicks == 0) && ((this.platesRemaining > 0) || (this.slotUsage[1] > 0)) && game.ingredientD> 0  && this.orderGrid[1][ticks] >= 1) {
                    this.drawCustomer(g, 2, this.orderGrid[1][ticks]);
                    this.slotUsage[1] = this.slotUsage[1] + 1;
                    if (this.slotUsage[1] == 1) {
                        this.customersServed = this.customersServed + 1;
                        this.platesRemaining = this.platesRemaining - 1;
                        game.ingredientD = game.ingredientD - 1;
                        game.money = game.money + game.price;
                    }
                } else {
                    this.slotUsage[1] = 0;
                }
				//2
                if ((this.waitTicks == 0) && ((this.platesRemaining > 0) || (this.slotUsage[2] > 0)) && game.ingredientD > 0 && this.orderGrid[2][ticks] >= 1) {
                    this.drawCustomer(g, 3, this.orderGrid[2][ticks]);
                    this.slotUsage[2] = this.slotUsage[2] + 1;
                    if (this.slotUsage[2] == 1) {
                        this.customersServed = this.customersServed + 1;
                        this.platesRemaining = this.platesRemaining - 1;
                        game.ingredientD = game.ingredientD - 1;
                        game.money = game.money + game.price;
                    }
                } else {
                    this.slotUsage[2] = 0;
                }

                g.drawImage(this.tableImage, 60, 90, Graphics.TOP | Graphics.LEFT);
				
				
				
				if ((this.waitTicks == 0) && ((this.platesRemaining > 0) || (this.slotUsage[0] > 0)) && game.ingredientD > 0 && this.orderGrid[0][ticks] >= 1) {
				   this.drawPlate(g, 1);
                }
                if ((this.waitTicks == 0) && ((this.platesRemaining > 0) || (this.slotUsage[1] > 0)) && game.ingredientD > 0 && this.orderGrid[1][ticks] >= 1) {
				   this.drawPlate(g, 2);
                }
               if ((this.waitTicks == 0) && ((this.platesRemaining > 0) || (this.slotUsage[2] > 0)) && game.ingredientD > 0 && this.orderGrid[2][ticks] >= 1) {
				   this.drawPlate(g, 3);
                }
				
		//3
                if ((this.waitTicks == 0) && ((this.platesRemaining > 0) || (this.slotUsage[3] > 0)) && game.ingredientD > 0 && this.orderGrid[3][ticks] >= 1) {
                    // Second row, lanes 3 to 5. These customers are drawn after the first row's
                    // plates, so they overlap them.
                    this.drawCustomer(g, 4, this.orderGrid[3][ticks]);
                    this.slotUsage[3] = this.slotUsage[3] + 1;
                    if (this.slotUsage[3] == 1) {
                        this.customersServed = this.customersServed + 1;
                        this.platesRemaining = this.platesRemaining - 1;
                        game.ingredientD = game.ingredientD - 1;
                        game.money = game.money + game.price;
                    }
                } else {
                    this.slotUsage[3] = 0;
                } //4
                if ((this.waitTicks == 0) && ((this.platesRemaining > 0) || (this.slotUsage[4] > 0)) && game.ingredientD > 0 && this.orderGrid[4][ticks] >= 1) {
                    this.drawCustomer(g, 5, this.orderGrid[4][ticks]);
                    this.slotUsage[4] = this.slotUsage[4] + 1;
                    if (this.slotUsage[4] == 1) {
                        this.customersServed = this.customersServed + 1;
                        this.platesRemaining = this.platesRemaining - 1;
                        game.ingredientD = game.ingredientD - 1;
                        game.money = game.money + game.price;
                    }
                } else {
                    this.slotUsage[4] = 0;
                } 
                //5
                if ((this.waitTicks == 0) && ((this.platesRemaining > 0) || (this.slotUsage[5] > 0)) && game.ingredientD > 0 && this.orderGrid[5][ticks] >= 1) {
                    this.drawCustomer(g, 6, this.orderGrid[5][ticks]);
                    this.slotUsage[5] = this.slotUsage[5] + 1;
                    if (this.slotUsage[5] == 1) {
                        this.customersServed = this.customersServed + 1;
                        this.platesRemaining = this.platesRemaining - 1;
                        game.ingredientD = game.ingredientD - 1;
                        game.money = game.money + game.price;
                    }
                } else {
                    this.slotUsage[5] = 0;
                }

                g.drawImage(this.tableImage, 40, 100, Graphics.TOP | Graphics.LEFT);

                if ((this.waitTicks == 0) && ((this.platesRemaining > 0) || (this.slotUsage[3] > 0)) && game.ingredientD > 0 && this.orderGrid[3][ticks] >= 1) {
                    this.drawPlate(g, 4);
                }
                if ((this.waitTicks == 0) && ((this.platesRemaining > 0) || (this.slotUsage[4] > 0)) && game.ingredientD > 0 && this.orderGrid[4][ticks] >= 1) {
				   this.drawPlate(g, 5);
                }
               if ((this.waitTicks == 0) && ((this.platesRemaining > 0) || (this.slotUsage[5] > 0)) && game.ingredientD > 0 && this.orderGrid[5][ticks] >= 1) {
				   this.drawPlate(g, 6);
                }
                
                break;
            // Nine lanes in three rows. Each row's table is 20 px left of and 10 px below the one
            // behind it.
            case 3:
                g.drawImage(this.stallImage, 81, 40, Graphics.TOP | Graphics.LEFT);
				
				if(game.unlockFlags[6] == 1){g.drawImage(boardImage, 150, 69, Graphics.TOP | Graphics.LEFT);	}
				if(game.unlockFlags[7] == 1){g.drawImage(neonImage, 125, 27, Graphics.TOP | Graphics.LEFT);}
				if(game.unlockFlags[8] == 1){g.drawImage(speakerImage, 114, 85,Graphics.TOP | Graphics.LEFT);}
				
				//0 
                if ((this.waitTicks == 0) && ((this.platesRemaining > 0) || (this.slotUsage[0] > 0)) && game.ingredientD > 0 && this.orderGrid[0][ticks] >= 1) {
                    this.drawCustomer(g, 1, this.orderGrid[0][ticks]);
                    this.slotUsage[0] = this.slotUsage[0] + 1;
                    if (this.slotUsage[0] == 1) {
                        this.customersServed = this.customersServed + 1;
                        this.platesRemaining = this.platesRemaining - 1;
                        game.ingredientD = game.ingredientD - 1;
                        game.money = game.money + game.price;
                    }
                } else {
                    this.slotUsage[0] = 0;
                }
				//1
                if ((this.waitTicks == 0) && ((this.platesRemaining > 0) || (this.slotUsage[1] > 0)) && game.ingredientD > 0 && this.orderGrid[1][ticks] >= 1) {
                    this.drawCustomer(g, 2, this.orderGrid[1][ticks]);
                    this.slotUsage[1] = this.slotUsage[1] + 1;
                    if (this.slotUsage[1] == 1) {
                        this.customersServed = this.customersServed + 1;
                        this.platesRemaining = this.platesRemaining - 1;
                        game.ingredientD = game.ingredientD - 1;
                        game.money = game.money + game.price;
                    }
                } else {
                    this.slotUsage[1] = 0;
                }
				//2
                if ((this.waitTicks == 0) && ((this.platesRemaining > 0) || (this.slotUsage[2] > 0)) && game.ingredientD > 0 && this.orderGrid[2][ticks] >= 1) {
                    this.drawCustomer(g, 3, this.orderGrid[2][ticks]);
                    this.slotUsage[2] = this.slotUsage[2] + 1;
                    if (this.slotUsage[2] == 1) {
                        this.customersServed = this.customersServed + 1;
                        this.platesRemaining = this.platesRemaining - 1;
                        game.ingredientD = game.ingredientD - 1;
                        game.money = game.money + game.price;
                    }
                } else {
                    this.slotUsage[2] = 0;
                }

                g.drawImage(this.tableImage, 60, 90, Graphics.TOP | Graphics.LEFT);

                if ((this.waitTicks == 0) && ((this.platesRemaining > 0) || (this.slotUsage[0] > 0)) && game.ingredientD > 0 && this.orderGrid[0][ticks] >= 1) {
                    this.drawPlate(g, 1);
                }
                if ((this.waitTicks == 0) && ((this.platesRemaining > 0) || (this.slotUsage[1] > 0)) && game.ingredientD > 0 && this.orderGrid[1][ticks] >= 1) {
				   this.drawPlate(g, 2);
                }
               if ((this.waitTicks == 0) && ((this.platesRemaining > 0) || (this.slotUsage[2] > 0)) && game.ingredientD > 0 && this.orderGrid[2][ticks] >= 1) {
				   this.drawPlate(g, 3);
                }	

				//3
                if ((this.waitTicks == 0) && ((this.platesRemaining > 0) || (this.slotUsage[3] > 0)) && game.ingredientD> 0 && this.orderGrid[3][ticks] >= 1) {
                    this.drawCustomer(g, 4, this.orderGrid[3][ticks]);
                    this.slotUsage[3] = this.slotUsage[3] + 1;
                    if (this.slotUsage[3] == 1) {
                        this.customersServed = this.customersServed + 1;
                        this.platesRemaining = this.platesRemaining - 1;
                        game.ingredientD = game.ingredientD - 1;
                        game.money = game.money + game.price;
                    }
                } else {
                    this.slotUsage[3] = 0;
                }
				//4
                if ((this.waitTicks == 0) && ((this.platesRemaining > 0) || (this.slotUsage[4] > 0)) && game.ingredientD > 0 && this.orderGrid[4][ticks] >= 1) {
                    this.drawCustomer(g, 5, this.orderGrid[4][ticks]);
                    this.slotUsage[4] = this.slotUsage[4] + 1;
                    if (this.slotUsage[4] == 1) {
                        this.customersServed = this.customersServed + 1;
                        this.platesRemaining = this.platesRemaining - 1;
                        game.ingredientD = game.ingredientD - 1;
                        game.money = game.money + game.price;
                    }
                } else {
                    this.slotUsage[4] = 0;
                }
				//5 
                if ((this.waitTicks == 0) && ((this.platesRemaining > 0) || (this.slotUsage[5] > 0)) && game.ingredientD > 0 && this.orderGrid[5][ticks] >= 1) {
                    this.drawCustomer(g, 6, this.orderGrid[5][ticks]);
                    this.slotUsage[5] = this.slotUsage[5] + 1;
                    if (this.slotUsage[5] == 1) {
                        this.customersServed = this.customersServed + 1;
                        this.platesRemaining = this.platesRemaining - 1;
                        game.ingredientD = game.ingredientD - 1;
                        game.money = game.money + game.price;
                    }
                } else {
                    this.slotUsage[5] = 0;
                }

                g.drawImage(this.tableImage, 40, 100, Graphics.TOP | Graphics.LEFT);

                if ((this.waitTicks == 0) && ((this.platesRemaining > 0) || (this.slotUsage[3] > 0)) && game.ingredientD > 0 && this.orderGrid[3][ticks] >= 1) {
                    this.drawPlate(g, 4);
                }
                if ((this.waitTicks == 0) && ((this.platesRemaining > 0) || (this.slotUsage[4] > 0)) && game.ingredientD > 0 && this.orderGrid[4][ticks] >= 1) {
				   this.drawPlate(g, 5);
                }
                if ((this.waitTicks == 0) && ((this.platesRemaining > 0) || (this.slotUsage[5] > 0)) && game.ingredientD > 0 && this.orderGrid[5][ticks] >= 1) {
				   this.drawPlate(g, 6);
                } 


				//6
				if ((this.waitTicks == 0) && ((this.platesRemaining > 0) || (this.slotUsage[6] > 0)) && game.ingredientD > 0 && this.orderGrid[6][ticks] >= 1) {
                    // Front row, lanes 6 to 8, drawn last so that they cover the rows behind.
                    this.drawCustomer(g, 7, this.orderGrid[6][ticks]);
                    this.slotUsage[6] = this.slotUsage[6] + 1;
                    if (this.slotUsage[6] == 1) {
                        this.customersServed = this.customersServed + 1;

                        this.platesRemaining = this.platesRemaining - 1;
                        game.ingredientD = game.ingredientD - 1;
                        game.money = game.money + game.price;
                    }

                } else {
                    this.slotUsage[6] = 0;
                } 
				//7
				if ((this.waitTicks == 0) && ((this.platesRemaining > 0) || (this.slotUsage[7] > 0)) && game.ingredientD > 0 && this.orderGrid[7][ticks] >= 1) {
                    this.drawCustomer(g, 8, this.orderGrid[7][ticks]);
                    this.slotUsage[7] = this.slotUsage[7] + 1;
                    if (this.slotUsage[7] == 1) {
                        this.customersServed = this.customersServed + 1;

                        this.platesRemaining = this.platesRemaining - 1;
                        game.ingredientD = game.ingredientD - 1;
                        game.money = game.money + game.price;
                    }

                } else {
                    this.slotUsage[7] = 0;
                } 
				//8
				if ((this.waitTicks == 0) && ((this.platesRemaining > 0) || (this.slotUsage[8] > 0)) && game.ingredientD > 0 && this.orderGrid[8][ticks] >= 1) {
                    this.drawCustomer(g, 9, this.orderGrid[8][ticks]);
                    this.slotUsage[8] = this.slotUsage[8] + 1;
                    if (this.slotUsage[8] == 1) {
                        this.customersServed = this.customersServed + 1;

                        this.platesRemaining = this.platesRemaining - 1;
                        game.ingredientD = game.ingredientD - 1;
                        game.money = game.money + game.price;
                    }

                } else {
                    this.slotUsage[8] = 0;
                }

				g.drawImage(this.tableImage, 20, 110, Graphics.TOP | Graphics.LEFT);

				if ((this.waitTicks == 0) && ((this.platesRemaining > 0) || (this.slotUsage[6] > 0)) && game.ingredientD > 0 && this.orderGrid[6][ticks] >= 1) {
				   this.drawPlate(g, 7);
                }
				if ((this.waitTicks == 0) && ((this.platesRemaining > 0) || (this.slotUsage[7] > 0)) && game.ingredientD > 0 && this.orderGrid[7][ticks] >= 1) {
				   this.drawPlate(g, 8);
                }
				if ((this.waitTicks == 0) && ((this.platesRemaining > 0) || (this.slotUsage[8] > 0)) && game.ingredientD > 0 && this.orderGrid[8][ticks] >= 1) {
				   this.drawPlate(g, 9);
                }
				
                break;
        }
		
                // Walkers are moved before they are drawn, so a walker spawned on this step first
                // appears already moved once: for example, a left walker that spawns at x 45 is
                // drawn at 48.
                this.advanceWalkers(animationStep);


                // Walker columns are laid out as: row 0 active flag, row 1 x, row 2 y, row 3 frame
                // toggle, row 4 sprite selector for pickWalkFrame. Only active walkers are drawn.
                // Left and centre walkers count the toggle 1→2→0, and right walkers reset it
                // straight to 0. Either way, each one alternates between its two frames on every
                // call.
                for (int j = 0; j < 10; j++) { // draw walkers, alternating their two frames
		//left
                    if (this.leftWalkers[0][j] == 1 && this.leftWalkers[3][j] > 0) {
                        // The frame is picked from the walker's own sprite selector in row 4, not
                        // from the lane.
                        g.drawImage(this.pickWalkFrame(this.leftWalkers[4][j], 1), this.leftWalkers[1][j], this.leftWalkers[2][j], Graphics.TOP | Graphics.LEFT);
                        this.leftWalkers[3][j]++;
                        if (this.leftWalkers[3][j] == 2) {
							this.leftWalkers[3][j] = 0;
						}
					} else if (this.leftWalkers[0][j] == 1 && this.leftWalkers[3][j] == 0) {
						g.drawImage(this.pickWalkFrame(leftWalkers[4][j], 0), this.leftWalkers[1][j], this.leftWalkers[2][j], Graphics.TOP | Graphics.LEFT);
						this.leftWalkers[3][j] = 1;
					}
		//center
					if (this.centerWalkers[0][j] == 1 && this.centerWalkers[3][j] > 0) {
						g.drawImage(this.pickWalkFrame(this.centerWalkers[4][j], 1), this.centerWalkers[1][j], this.centerWalkers[2][j], Graphics.TOP | Graphics.LEFT);
						this.centerWalkers[3][j]++;
						if (this.centerWalkers[3][j] == 2) {
							this.centerWalkers[3][j] = 0;
						}
					} else if (this.centerWalkers[0][j] == 1 && this.centerWalkers[3][j] == 0) {
						g.drawImage(this.pickWalkFrame(this.centerWalkers[4][j], 0), this.centerWalkers[1][j], this.centerWalkers[2][j], Graphics.TOP | Graphics.LEFT);
						this.centerWalkers[3][j] = 1;
					}
		//right
					if (this.rightWalkers[0][j] == 1 && this.rightWalkers[3][j] > 0) {
						g.drawImage(this.pickWalkFrame(this.rightWalkers[4][j], 1), this.rightWalkers[1][j], this.rightWalkers[2][j], Graphics.TOP | Graphics.LEFT);
						this.rightWalkers[3][j] = 0;
					} else if (this.rightWalkers[0][j] == 1 && this.rightWalkers[3][j] == 0) {
						g.drawImage(this.pickWalkFrame(this.rightWalkers[4][j], 0), this.rightWalkers[1][j], this.rightWalkers[2][j], Graphics.TOP | Graphics.LEFT);
						this.rightWalkers[3][j] = 1;
					}
                }


                // The screen frame goes over the scene and the walkers, and the HUD is drawn on
                // top of it.
                g.drawImage(this.screenImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.setColor(255, 255, 200);
                // Pale background of the plate gauge, 23 px tall.
                g.fillRect(5, 2, 11, 23);
                g.setColor(0, 0, 0);


                // The gauge is 2 px per plate not held back by the wait, anchored at the bottom.
                // Example: 6 plates and no wait give y = 4 + 4 * 2 = 12 and height 12. Right after
                // a restock (10 plates, wait 10) the height is 0, and with no upgrade it grows by
                // 4 px per column.
                g.fillRect(7, 4 + ((10 - this.platesRemaining + this.waitTicks) * 2), 8, 2 * (this.platesRemaining - this.waitTicks));
                g.setColor(0, 126, 125);


                // The same bar in teal, 1 px up and left, so that the black one shows as an edge.
                g.fillRect(6, 3 + ((10 - this.platesRemaining + this.waitTicks) * 2), 8, 2 * (this.platesRemaining - this.waitTicks));

                // Both bars use the teal colour that is still set.
                g.fillRect(5, 177, this.leftBarLength + 5, 3);
                g.fillRect(59, 177, this.rightBarLength + 15, 3);
				
                // Every step down (10, 5 or 2) divides 10, the value startBatch sets, so waitTicks
                // lands exactly on 0. The sale checks compare against 0. With no upgrade, the wait
                // lasts 5 columns; with unlockFlags[0] it lasts 2; with unlockFlags[1] it lasts 1.
                if ((this.waitTicks > 0) && (animationStep % 10 == 0)) {
                    // unlockFlags[1] takes precedence over unlockFlags[0] when both are set.
                    if (game.unlockFlags[1] == 1) {
                        this.waitTicks = this.waitTicks - 10;
                    } else if (game.unlockFlags[0] == 1) {
                        this.waitTicks = this.waitTicks - 5;
                    } else {
                        this.waitTicks = this.waitTicks - 2;
                    }
                }

				
                g.setColor(255, 255, 255);


                // Money at the top, then the stocks of A, C, B and D from left to right.
                drawNumber(g, game.money, 2, 42, 10);
                drawNumber(g, game.ingredientA, 2, 85, 13); // yg dlm stock
                drawNumber(g, game.ingredientC, 2, 108, 13);   
				drawNumber(g, game.ingredientB, 2, 134, 13); 
				drawNumber(g, game.ingredientD, 2, 159, 13); 
                  
                // A single-digit value gets a 0 glyph to its left. Example: day 7 puts the 0 at
                // 111 + 6 = 117 and the 7 at 116 + 5 = 121.
                if (game.dayCount < 10) {
				drawNumber(g, 0, 1, 111, 184); } drawNumber(g, game.dayCount, 0, 116, 184); //angka tgl
				
                if (game.weekCount < 10) {
				drawNumber(g, 0, 1, 134, 184); } drawNumber(g, game.weekCount, 0, 139, 184);//minggu
				
                if (game.monthCount < 10) {
				drawNumber(g, 0, 1, 157, 184); } drawNumber(g, game.monthCount, 0, 162, 184); //bln
                
				
                // The served count follows a fixed label and is drawn through the game's text
                // renderer.
                game.renderer.drawText(g, "RKBTYNJD " + this.customersServed, 0, 160);



   
				// Every third step flips the frames of the idle figures.
				if ((animationStep % 3) == 0) {
					this.blinkPhase = !this.blinkPhase;
				}

				// Stall 3 moves two of the three figures, and the third stays at (15, 110) in both
				// layouts.
				if (this.stallType == 3) {
					g.drawImage(this.blinkPhase ? walkPoseA2 : walkPoseA1, 12, 70, Graphics.TOP | Graphics.LEFT);
					g.drawImage(this.blinkPhase ? walkPoseC2 : walkPoseC1, 50, 60, Graphics.TOP | Graphics.LEFT);
					g.drawImage(this.blinkPhase ? walkPoseB2 : walkPoseB1, 15, 110, Graphics.TOP | Graphics.LEFT);
				} else {
					g.drawImage(this.blinkPhase ? walkPoseA2 : walkPoseA1, 25, 80, Graphics.TOP | Graphics.LEFT);
					g.drawImage(this.blinkPhase ? walkPoseC2 : walkPoseC1, 45, 100, Graphics.TOP | Graphics.LEFT);
					g.drawImage(this.blinkPhase ? walkPoseB2 : walkPoseB1, 15, 110, Graphics.TOP | Graphics.LEFT);
				}

    }

		/**
		 * Maps a sprite selector and a frame variant to an image. Variant 0 returns the pose
		 * loaded from an org_diem resource and variant 1 the one from org_jalan. Selectors outside
		 * 1..6 fall back to the pair for 2. scatterSpawns only stores 4, 5 or 6, so walkers use
		 * the D, E and F pairs.
		 */
		private Image pickWalkFrame(int side, int variant) {
			switch (side) {
				case 1:
					return variant == 0 ? walkPoseA2 : walkPoseA1;
				case 2:
					return variant == 0 ? walkPoseB2 : walkPoseB1;
				case 3:
					return variant == 0 ? walkPoseC1 : walkPoseC2;
				case 4:
					return variant == 0 ? walkPoseD2 : walkPoseD1;
				case 5:
					return variant == 0 ? walkPoseE2 : walkPoseE1;
				case 6:
					return variant == 0 ? walkPoseF2 : walkPoseF1;
				default:
					return variant == 0 ? walkPoseB2 : walkPoseB1;
			}
		}
	
		/**
		 * For each group, spawns at most one walker on this step from spawnCounts into the first
		 * free slot, then moves every active walker of that group. Left walkers move (+3, -2) and
		 * end past x 180. Right walkers move (-3, +2) and end past y 150. Centre walkers move (+6,
		 * -4) and end past x 180. phase must be 0..400 to index spawnCounts.
		 */
		private void advanceWalkers(int phase) {
			if (this.spawnCounts[0][phase] > 0) {
				for (int i = 0; i < 10; i++) {
					if (this.leftWalkers[0][i] == 0) {
						this.leftWalkers[0][i] = 1;
						if (this.stallType == 3) {
							this.leftWalkers[1][i] = 42;
						} else {
							this.leftWalkers[1][i] = 45;
						}
						this.leftWalkers[2][i] = 140;
						this.leftWalkers[4][i] = this.spawnCounts[0][phase];
						// i = 20 ends the search after the first free slot, so one spawn takes one
						// walker. If all ten are active, the spawn is skipped.
						i = 20;
					}
				}
			}
			for (int i = 0; i < 10; i++) {
				if (this.leftWalkers[0][i] == 1) {
					this.leftWalkers[1][i] = this.leftWalkers[1][i] + 3;
					this.leftWalkers[2][i] = this.leftWalkers[2][i] - 2;
					// Example: from x 45 a left walker needs 46 moves (45 + 3 * 46 = 183) before
					// it is freed, and by then y is 48.
					if (this.leftWalkers[1][i] > 180) {
						this.leftWalkers[0][i] = 0;
					}
				}
			}
	
			if (this.spawnCounts[1][phase] > 0) {
				for (int i = 0; i < 10; i++) {
					if (this.rightWalkers[0][i] == 0) {
						this.rightWalkers[0][i] = 1;
						this.rightWalkers[1][i] = 176;
						this.rightWalkers[2][i] = 110;
						this.rightWalkers[4][i] = this.spawnCounts[1][phase];
						// Same first-free search as for the left group.
						i = 20;
					}
				}
			}
			for (int i = 0; i < 10; i++) {
				if (this.rightWalkers[0][i] == 1) {
					this.rightWalkers[1][i] = this.rightWalkers[1][i] - 3;
					this.rightWalkers[2][i] = this.rightWalkers[2][i] + 2;
					// Example: from y 110 the +2 moves pass 150 after 21 moves (110 + 42 = 152),
					// and by then x is 113.
					if (this.rightWalkers[2][i] > 150) {
						this.rightWalkers[0][i] = 0;
					}
				}
			}
	
			if (this.spawnCounts[2][phase] > 0) {
				for (int i = 0; i < 10; i++) {
					if (this.centerWalkers[0][i] == 0) {
						this.centerWalkers[0][i] = 1;
						this.centerWalkers[1][i] = 90;
						this.centerWalkers[2][i] = 140;
						this.centerWalkers[4][i] = this.spawnCounts[2][phase];
						i = 20;
					}
				}
			}
			for (int i = 0; i < 10; i++) {
				if (this.centerWalkers[0][i] == 1) {
					this.centerWalkers[1][i] += 6;
					this.centerWalkers[2][i] -= 4;
					// Example: from x 90 the +6 moves pass 180 after 16 moves (186).
					if (this.centerWalkers[1][i] > 180) {
						this.centerWalkers[0][i] = 0;
					}
				}
			}
		}
	
		/**
		 * Lanes 1..9 use the same anchors as drawCustomer, and the plate goes 3 px left of and 17
		 * px below the anchor. A lane outside 1..9 draws at (-3, 17).
		 */
		private void drawPlate(Graphics g, int lane) {
			int displayX = 0;
			int displayY = 0;
	   
			switch (lane) {
				case 1:
					displayX = 75;
					displayY = 76;
					break;
				case 2:
					displayX = 86;
					displayY = 81;
					break;
				case 3:
					displayX = 97;
					displayY = 86;
					break;
				case 4:
					displayX = 56;
					displayY = 86;
					break;
				case 5:
					displayX = 67;
					displayY = 91;
					break;
				case 6:
					displayX = 78;
					displayY = 96;
					break;
				case 7:
					displayX = 35;
					displayY = 94;
					break;
				case 8:
					displayX = 46;
					displayY = 99;
					break;
				case 9:
					displayX = 57;
					displayY = 105;
					break;
			}
	   
			g.drawImage(this.plateImage, displayX - 3, displayY + 17, Graphics.TOP | Graphics.LEFT);
		}
	
			/**
			 * Finds the lane anchor as drawPlate does, then picks the sprite from the order value.
			 * Within a row, x rises by 11 px and y by about 5 px per lane. Order values outside
			 * 1..6 draw nothing.
			 */
			private void drawCustomer(Graphics g, int lane, int drinkIndex) {
				int spriteX = 0;
				int spriteY = 0;
		
				switch (lane) {
					case 1:
						spriteX = 75;
						spriteY = 76;
						break;
					case 2:
						spriteX = 86;
						spriteY = 81;
						break;
					case 3:
						spriteX = 97;
						spriteY = 86;
						break;
					case 4:
						spriteX = 56;
						spriteY = 86;
						break;
					case 5:
						spriteX = 67;
						spriteY = 91;
						break;
					case 6:
						spriteX = 78;
						spriteY = 96;
						break;
					case 7:
						spriteX = 35;
						spriteY = 94;
						break;
					case 8:
						spriteX = 46;
						spriteY = 99;
						break;
					case 9:
						spriteX = 57;
						spriteY = 105;
						break;
				}
		// Writes the anchor to standard output on every call, which is every step a customer is
		// shown.
		System.out.println("-----XXX-------=" + spriteX + "=" + spriteY);

				switch (drinkIndex) {
					case 1:
					case 2:
						g.drawImage(this.customerSpriteOne, spriteX + 2, spriteY, Graphics.TOP | Graphics.LEFT);
						break;
					case 3:
						g.drawImage(this.customerSpriteTwo, spriteX + 2, spriteY, Graphics.TOP | Graphics.LEFT);
						break;
					case 4:
						// Sprite three is drawn 1 px higher than the others.
						g.drawImage(this.customerSpriteThree, spriteX + 2, spriteY - 1, Graphics.TOP | Graphics.LEFT);
						break;
					case 5:
					case 6:
						g.drawImage(this.customerSpriteOne, spriteX + 2, spriteY, Graphics.TOP | Graphics.LEFT);
						break;
				}
			}
		
			/**
			 * Places queueLength orders at random cells. The column is in 5..34 and the row is
			 * limited to the stall's 3, 6 or 9 lanes. A hit on an occupied cell decrements i so
			 * the order is drawn again, so the loop ends only when queueLength cells have been
			 * placed. More than 90, 180 or 270 orders would never finish.
			 */
			private void fillOrderGrid() {
				Random random = new Random();
				int row;
				int drinkIndex;
	            int step=0;

				for (int i = 0; i < this.queueLength; i++) {

					// nextInt() % 30 gives -29..29. The sign flip and +5 give 5..34, so orders
					// never fall in columns 0..4 or 35..39.
					step=random.nextInt() % 30;
					if(step < 0){ step *=-1;}
					step+=5;
					switch (this.stallType) {

						case 1:
							row = random.nextInt() % 3;
							if (row < 0) {
								row = -1 * row;
							}
							if (this.orderGrid[row][step] == 0) {
								// nextInt() % 6 + 1 spans -4..6, and the sign flip folds the
								// negative values to 1..4.
								drinkIndex = random.nextInt() % 6 + 1;
								if (drinkIndex < 0) {
									drinkIndex = -1 * drinkIndex;
								}
								this.orderGrid[row][step] = drinkIndex;
								// This break leaves the switch with i kept. Falling through to i--
								// means the cell was taken.
								break;
							}
							i--;
							break;
						case 2:
							row = random.nextInt() % 6;
							if (row < 0) {
								row = -1 * row;
							}
							if (this.orderGrid[row][step] == 0) {
								drinkIndex = random.nextInt() % 6 + 1;
								if (drinkIndex < 0) {
									drinkIndex = -1 * drinkIndex;
								}
								this.orderGrid[row][step] = drinkIndex;
								break;
							}
							i--;
							break;
						case 3:
							row = random.nextInt() % 9;
							if (row < 0) {
								row = -1 * row;
							}
							if (this.orderGrid[row][step] == 0) {
								drinkIndex = random.nextInt() % 6 + 1;
								if (drinkIndex < 0) {
									drinkIndex = -1 * drinkIndex;
								}
								this.orderGrid[row][step] = drinkIndex;
								break;
							}
							i--;
							break;
					}
				}
			}
		
			/**
			 * Each of the waveSize / 3 iterations marks one step per walker group, so waveSize
			 * below 3 gives no walkers. When two iterations pick the same step, they collapse into
			 * one spawn.
			 */
			private void scatterSpawns(int waveSize) {
				Random random = new Random();
		
				waveSize /= 3;
				if (waveSize != 0) {
					int i = 0;
					while (i < waveSize) {
						int offsetLeft = random.nextInt() % 70;
						int offsetCenter = random.nextInt() % 70;
						int offsetRight = random.nextInt() % 70;
						random.nextInt();
						int drinkIndex = random.nextInt() % 6;
						random.nextInt();
		
						if (offsetLeft < 0) {
							offsetLeft *= -1;
						}
						if (offsetCenter < 0) {
							offsetCenter *= -1;
						}
						if (offsetRight < 0) {
							offsetRight *= -1;
						}
						if (drinkIndex < 0) {
							drinkIndex *= -1;
						}
		
						// Gives multiples of 5 from 10 to 355, which stay inside the 401 columns.
						// Example: a raw 13 becomes 75.
						offsetLeft = 5 * offsetLeft + 10;
						offsetCenter = 5 * offsetCenter + 10;
						offsetRight = 5 * offsetRight + 10;
						drinkIndex++;
						this.spawnCounts[0][offsetLeft] = 5;
						// The offset named for the centre feeds row 1, which advanceWalkers uses
						// for rightWalkers, with selector 4 or 6 (drinkIndex 1..6 is kept only
						// when it is 4 or 6). Rows 0 and 2 always get selector 5.
						this.spawnCounts[1][offsetCenter] = drinkIndex == 4 || drinkIndex == 6 ? drinkIndex : 4;
						this.spawnCounts[2][offsetRight] = 5;
						i++;
					}
				}
			}

      

	/**
	 * Draws number from right to left: the units digit at startX + spacing, where spacing = 5 +
	 * startLeft, each further digit spacing px to the left, then a minus sign one more step left
	 * if the number is negative. Example: 123 with startLeft 2 at x 42 puts 3 at 49, 2 at 42 and 1
	 * at 35.
	 */
	private void drawNumber(Graphics g, int number, int startLeft, int startX, int startY) {
		boolean isNegative = false;
		int spacing = 5 + startLeft;

		// The loop below draws nothing for 0, so zero gets its own glyph.
		if (number == 0) {
			g.drawImage(digit0Image, startX + spacing, startY, Graphics.TOP | Graphics.LEFT);
		}
		if (number < 0) {
			number *= -1;
			isNegative = true;
		}

		while (number != 0) {
			int leastSignificantDigit = number % 10;
			number /= 10;

			switch (leastSignificantDigit) {
				case 0:
					g.drawImage(digit0Image, startX + spacing, startY, Graphics.TOP | Graphics.LEFT);
					break;
				case 1:
					g.drawImage(digit1Image, startX + spacing, startY, Graphics.TOP | Graphics.LEFT);
					break;
				case 2:
					g.drawImage(digit2Image, startX + spacing, startY, Graphics.TOP | Graphics.LEFT);
					break;
				case 3:
					g.drawImage(digit3Image, startX + spacing, startY, Graphics.TOP | Graphics.LEFT);
					break;
				case 4:
					g.drawImage(digit4Image, startX + spacing, startY, Graphics.TOP | Graphics.LEFT);
					break;
				case 5:
					g.drawImage(digit5Image, startX + spacing, startY, Graphics.TOP | Graphics.LEFT);
					break;
				case 6:
					g.drawImage(digit6Image, startX + spacing, startY, Graphics.TOP | Graphics.LEFT);
					break;
				case 7:
					g.drawImage(digit7Image, startX + spacing, startY, Graphics.TOP | Graphics.LEFT);
					break;
				case 8:
					g.drawImage(digit8Image, startX + spacing, startY, Graphics.TOP | Graphics.LEFT);
					break;
				case 9:
					g.drawImage(digit9Image, startX + spacing, startY, Graphics.TOP | Graphics.LEFT);
					break;
			}

			// Moves left for the next, more significant digit.
			startX -= spacing;
		}

		if (isNegative) {
			// startX has already moved past the last digit, so the sign lands one spacing to its
			// left: x 28 in the 123 example.
			g.drawImage(minusImage, startX + spacing, startY, Graphics.TOP | Graphics.LEFT);
		}
	}


	/**
	 * Skips the rest of the day without drawing. Starting at the first column that render has not
	 * begun (render books a column on its first step, and frameIndex is one past the last step
	 * drawn), it books every remaining order through column 39 under the same plate, stock and
	 * wait rules as render. It restocks whenever plates run out, then settles the statistics,
	 * unless render already has. Each order counts once, and no slotUsage is involved.
	 */
	public final void advanceTime(int frameIndex) {

    // Example: frameIndex 150 starts at column 15, which render has not begun. frameIndex 157
    // starts at column 16, because render booked column 15 at step 150.
    for (int nodeIndex = (frameIndex + 9) / 10; nodeIndex < 40; nodeIndex++) {

        // Unlike render, the wait counts down before the column is checked, so a column whose
        // countdown reaches 0 here can already sell.
        if (this.waitTicks > 0) {
            if (game.unlockFlags[1] == 1) {
                this.waitTicks -= 10;
            } else if (game.unlockFlags[0] == 1) {
                this.waitTicks -= 5;
            } else {
                this.waitTicks -= 2;
            }
        }

        // While waiting, no order in the column sells. Those orders are passed over, not deferred.
        if (this.waitTicks == 0) {

            // All nine rows are read whatever the stall type, and fillOrderGrid only fills the
            // rows the stall uses.
            for (int laneSlot = 0; laneSlot < 9; laneSlot++) {

                if (this.orderGrid[laneSlot][nodeIndex] > 0) {

                    // Plates and ingredientD are checked for each order, so sales stop in the
                    // middle of a column when either runs out.
                    if (this.platesRemaining > 0 && game.ingredientD > 0) {

                        this.platesRemaining--;
                        game.ingredientD--;
                        game.money += game.price;
                        this.customersServed++;
                    }
                }
            }
        }

        // A restock is tried after each column. If stock is short, plates stay at 0 and no later
        // column sells.
        if (this.platesRemaining == 0) {
            startBatch();
        }
    }
	// render settles the day at step 390, so a skip after it must not settle it again.
	if (frameIndex <= 390) {
		settleDay(); //update stat
	}

    }


	/**
	 * Settles the day. Each weight term is divided by 10 on its own with integer division: recipeA
	 * 7 and weightA 3 give 21 / 10 = 2. Because of that, small products add nothing. The total is
	 * then multiplied by roundNumber, the number of batches used.
	 */
	private void settleDay(){
	// Revenue is recomputed from the sale count. Money itself already rose by price on each sale.
	game.dayRevenue=game.price * this.customersServed;
	// Example: roundNumber 2, recipes A 7, C 5, B 4, weights 3, 2, 10, weightD 5 and 12 served
	// give 2 + 1 + 4 + 6 = 13, times 2 = 26.
	game.daySupplyCost=this.roundNumber * (game.recipeA*game.weightA/10 + game.recipeC*game.weightC/10 + game.recipeB*game.weightB/10 + game.weightD*this.customersServed/10);
	// These profit figures are only stored. In this method, money is reduced by the rent below but
	// not by the supply cost.
	game.dayGrossProfit =game.dayRevenue - game.daySupplyCost;
	game.dayRent =game.rent;
	game.dayProfit =game.dayGrossProfit -  game.dayRent;

	game.menuItem    =1;
	game.customers    =this.customersServed;
	// rent is charged against money here, once per settlement.
	game.money      -=game.rent;

	// selectedBranch is 1-based. Each unlocked decoration adds one quality point per settled day,
	// capped at 100 below.
	if(game.unlockFlags[6]==1){game.qualityScores[game.selectedBranch - 1]++; }					
	if(game.unlockFlags[7]==1){game.qualityScores[game.selectedBranch - 1]++;  }
	if(game.unlockFlags[8]==1){game.qualityScores[game.selectedBranch - 1]++;  }

	// tasteScores is only clamped here, never raised.
	if(game.tasteScores[game.selectedBranch - 1] > 100){game.tasteScores[game.selectedBranch - 1]=100;}
	if(game.qualityScores[game.selectedBranch - 1] > 100){game.qualityScores[game.selectedBranch - 1]=100;}

	}

	/**
	 * Takes one recipe of A, B and C and refills the plates only when all three stocks cover it.
	 * Otherwise nothing changes, and render, seeing 0 plates and idle lanes, calls this again on
	 * every step.
	 */
	private void startBatch () {

        if ((game.ingredientA >= game.recipeA) && (game.ingredientB >= game.recipeB) && (game.ingredientC >= game.recipeC)) {

            // 1. Kurangi bahan baku
            game.ingredientA -= game.recipeA;
            // Each stock is checked before it is deducted, so none of them goes negative here.
            game.ingredientB -= game.recipeB;
            game.ingredientC -= game.recipeC;

            // 2. Reset stall ke awal 
            this.platesRemaining = 10;

            // Starts the wait that blocks sales. render and advanceTime count it down once per
            // column.
            this.waitTicks = 10;
            // Counts the batches started; settleDay scales the cost by this.
            this.roundNumber++;
        }
    }

}
