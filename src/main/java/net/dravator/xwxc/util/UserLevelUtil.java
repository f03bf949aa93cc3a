/*
 * Converts between level and score under two curves, and each level-from-score method exactly
 * inverts its score-from-level partner.
 */
package net.dravator.xwxc.util;

public class UserLevelUtil {
	
	/**
	 * 根据等级获取分数
	 * @param level 用户等级
	 * @return
	 */
	public static long getScoreByLevel(int level) {
		return (level * 5) * (level + 5);
	}
	
	/**
	 * 根据分数获取等级
	 * @param score 用户当前分数
	 * @return
	 */
	public static int getLevelByScore(long score) {
		// Level 3 gives 5*3*8 = 120; going back, 120/5 + 6.25 = 30.25, its root is 5.5, and 5.5 -
		// 2.5 = 3.
		return (int) (-2.5 + Math.sqrt(6.25 + score / 5.0));
	}
	
	public static long getNewScoreByLevel(int level) {
		int result = level * level + level + 1;
		return result * 10;
	}
	
	public static int getNewLevelByScore(long score) {
		// Level 2 gives 10*(4+2+1) = 70; going back, 40*70 - 300 = 2500, its root is 50, and (50 -
		// 10)/20 = 2.
		return (int) ((-10 + Math.sqrt(Math.abs(40 * score - 300))) / 20);
	}
}
