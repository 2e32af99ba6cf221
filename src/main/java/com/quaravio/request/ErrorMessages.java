/*
 * Turns an integer error code into a localized message. A static table, built once when the class
 * loads, maps each code to an Android string resource id, and getErrorMessage looks the code up
 * and reads the string from the given Context. Codes with no entry fall back to the message stored
 * under code 2. Keys and values are both boxed Integers in a raw HashMap, so each lookup must box
 * the code and cast the result back.
 */
package com.quaravio.request;

import android.content.Context;

import com.quaravio.arena.R;

import java.util.HashMap;

public final class ErrorMessages {
    /**
     * Filled only by the static block below and only read afterwards in the shown code; each key
     * appears once, and a repeated put would replace the earlier resource.
     */
    private static final HashMap ERROR_RES_IDS = new HashMap();
    static {
        // Negative codes -100 to -103 cover network, JSON parsing, server and avatar-lookup
        // failures, per their resource names.
        ERROR_RES_IDS.put(Integer.valueOf(-100), R.string.txt_error_network);
        ERROR_RES_IDS.put(Integer.valueOf(-101), R.string.txt_error_json);
        ERROR_RES_IDS.put(Integer.valueOf(-102), R.string.txt_error_server);
        ERROR_RES_IDS.put(Integer.valueOf(-103),
                R.string.txt_error_no_found_avatar);
        // Single-digit codes 1, 2 and 5 to 8 cover general failures such as a failed operation,
        // lockout, session expiry and version mismatch; code 8 is added further down.
        ERROR_RES_IDS.put(
                Integer.valueOf(6),
                R.string.txt_error_operation_failed);
        ERROR_RES_IDS.put(
                Integer.valueOf(7),
                R.string.txt_error_account_lockout);
        ERROR_RES_IDS.put(
                Integer.valueOf(1),
                R.string.txt_error_session_expired);
        // Code 2 doubles as the fallback in getErrorMessage, so removing this entry would make
        // every unmapped code fail with a NullPointerException.
        ERROR_RES_IDS.put(
                Integer.valueOf(2),
                R.string.txt_error_unknown);
        ERROR_RES_IDS.put(
                Integer.valueOf(5),
                R.string.txt_error_version);
        // Codes 101 to 114 cover user, password, email, skin and chat-gag errors, and 151 covers a
        // refused join.
        ERROR_RES_IDS.put(
                Integer.valueOf(101),
                R.string.txt_error_user_not_exist);
        ERROR_RES_IDS.put(Integer
                .valueOf(102),
                R.string.txt_error_psw_incorrect);
        ERROR_RES_IDS.put(
                Integer.valueOf(104),
                R.string.txt_error_user_duplicate);
        ERROR_RES_IDS.put(Integer.valueOf(107),
                R.string.txt_error_email_not_correct);
        ERROR_RES_IDS.put(
                Integer.valueOf(108),
                R.string.txt_error_email_aready_exist);
        ERROR_RES_IDS.put(
                Integer.valueOf(109),
                R.string.txt_error_skin_not_exists);
        ERROR_RES_IDS.put(
                Integer.valueOf(110),
                R.string.txt_error_not_skin);
        ERROR_RES_IDS.put(
                Integer.valueOf(114),
                R.string.txt_error_gag_dialog);
        ERROR_RES_IDS.put(
                Integer.valueOf(151),
                R.string.txt_error_cannot_join);
        // The 200s are purchase errors (gold, missing goods, cannot buy), and 251 is a missing
        // replay.
        ERROR_RES_IDS.put(
                Integer.valueOf(202),
                R.string.txt_error_not_enough_gold);
        ERROR_RES_IDS.put(
                Integer.valueOf(203),
                R.string.txt_error_good_not_exist);
        ERROR_RES_IDS.put(
                Integer.valueOf(204),
                R.string.txt_error_cannot_buy);
        ERROR_RES_IDS.put(
                Integer.valueOf(251),
                R.string.txt_error_replay_not_exist);
        // The 300s cover pets, the fight list, bag items, weapons, fashion, cooldown, cells, and
        // using, selling, decomposing and upgrading items; 351 is running out of energy.
        ERROR_RES_IDS.put(
                Integer.valueOf(301),
                R.string.txt_error_pet_not_in);
        ERROR_RES_IDS.put(
                Integer.valueOf(302),
                R.string.txt_error_pet_in_target);
        ERROR_RES_IDS.put(
                Integer.valueOf(303),
                R.string.txt_error_fight_list_full);
        ERROR_RES_IDS.put(
                Integer.valueOf(304),
                R.string.txt_error_item_not_in_bag);
        ERROR_RES_IDS.put(
                Integer.valueOf(305),
                R.string.txt_error_task_cannot_complete);
        ERROR_RES_IDS.put(
                Integer.valueOf(306),
                R.string.txt_error_too_many_weapon);
        ERROR_RES_IDS.put(
                Integer.valueOf(307),
                R.string.txt_error_setting_weapon);
        ERROR_RES_IDS.put(
                Integer.valueOf(308),
                R.string.txt_error_no_fashion);
        ERROR_RES_IDS.put(
                Integer.valueOf(309),
                R.string.txt_error_in_cd);
        ERROR_RES_IDS.put(
                Integer.valueOf(310),
                R.string.txt_error_cell_empty);
        ERROR_RES_IDS.put(
                Integer.valueOf(311),
                R.string.txt_error_item_not_exists);
        ERROR_RES_IDS.put(
                Integer.valueOf(312),
                R.string.txt_error_item_cannot_sell);
        ERROR_RES_IDS.put(
                Integer.valueOf(313),
                R.string.txt_error_item_cannot_use);
        ERROR_RES_IDS.put(
                Integer.valueOf(314),
                R.string.txt_error_item_not_decomposable);
        ERROR_RES_IDS.put(
                Integer.valueOf(315),
                R.string.txt_error_item_not_upgrade);
        ERROR_RES_IDS.put(
                Integer.valueOf(351),
                R.string.txt_error_no_energy);
        // The 600s cover friends, groups, messages, slaves, member limits, battles and group-fight
        // timing; 601, 603 and 606 to 622 are mapped, leaving 602, 604 and 605 to the fallback.
        ERROR_RES_IDS.put(
                Integer.valueOf(601),
                R.string.txt_error_handler_friend);
        ERROR_RES_IDS.put(
                Integer.valueOf(603),
                R.string.txt_error_group_name_exists);
        ERROR_RES_IDS.put(
                Integer.valueOf(606),
                R.string.txt_error_group_not_exists);
        ERROR_RES_IDS.put(
                Integer.valueOf(607),
                R.string.txt_error_group_no_permission);
        ERROR_RES_IDS.put(
                Integer.valueOf(608),
                R.string.txt_error_not_in_this_group);
        ERROR_RES_IDS.put(
                Integer.valueOf(609),
                R.string.txt_error_msg_cannot_delete);
        ERROR_RES_IDS.put(
                Integer.valueOf(610),
                R.string.txt_error_my_friend_too_many);
        ERROR_RES_IDS.put(
                Integer.valueOf(611),
                R.string.txt_error_friend_too_many);
        ERROR_RES_IDS.put(
                Integer.valueOf(612),
                R.string.txt_error_no_msg_permission);
        ERROR_RES_IDS.put(
                Integer.valueOf(613),
                R.string.txt_error_slave_not_exists);
        ERROR_RES_IDS.put(
                Integer.valueOf(614),
                R.string.txt_error_slave_change_fail);
        ERROR_RES_IDS.put(
                Integer.valueOf(615),
                R.string.txt_error_too_many_group_member);
        ERROR_RES_IDS.put(
                Integer.valueOf(616),
                R.string.txt_error_battle_not_exitst);
        ERROR_RES_IDS.put(
                Integer.valueOf(617),
                R.string.txt_error_group_cooldown); // 玩家参与或被挑战时的CD时间内时返回错误
        ERROR_RES_IDS.put(
                Integer.valueOf(618),
                R.string.txt_error_intval_too_short);// 玩家攻防两次攻防间隔太短
        ERROR_RES_IDS.put(
                Integer.valueOf(619),
                R.string.txt_error_member_too_few);
        ERROR_RES_IDS.put(
                Integer.valueOf(620),
                R.string.txt_error_new_member_can_not_bid); // 玩家为新成员或退出过，不能对敌方挑战
        ERROR_RES_IDS.put(
                Integer.valueOf(621), 
                R.string.txt_error_member_too_low); // 玩家挑战的对手级别太低
        ERROR_RES_IDS.put(Integer.valueOf(622), 
                R.string.txt_error_rob_too_short);
        // Code 8, server busy, sits among the 600s here but is an ordinary key; the order of puts
        // does not matter to a HashMap.
        ERROR_RES_IDS.put(
                Integer.valueOf(8),
                R.string.txt_err_server_busy);
        // 701 is the only entry in the 700s.
        ERROR_RES_IDS.put(
                Integer.valueOf(701),
                R.string.txt_error_league_cannot_challenge);
        
        // The 800s cover land count, crop count, a second steal and land that is out of sync.
        ERROR_RES_IDS.put(Integer.valueOf(801),
                R.string.txt_error_land_too_many);
        ERROR_RES_IDS.put(Integer.valueOf(802),
                R.string.txt_error_too_few_crop);
        ERROR_RES_IDS.put(Integer.valueOf(803),
                R.string.txt_error_cannot_steal_twice);
        ERROR_RES_IDS.put(Integer.valueOf(804),
                R.string.txt_error_land_not_synchronized);
        
        //拍卖相关的错误信息集合
        ERROR_RES_IDS.put(Integer.valueOf(1001),
        		R.string.txt_error_auction_exist_in_group);
        // Together with 1001 above, codes up to 1006 cover auction presence, state, price, selling
        // and the rank needed to auction.
        ERROR_RES_IDS.put(Integer.valueOf(1002),
        		R.string.txt_error_auction_not_exist);
        ERROR_RES_IDS.put(Integer.valueOf(1003),
        		R.string.txt_error_auction_state_not_match);
        ERROR_RES_IDS.put(Integer.valueOf(1004),
        		R.string.txt_error_auction_price_illegal);
        ERROR_RES_IDS.put(Integer.valueOf(1005),
        		R.string.txt_error_auction_can_not_sell);
        ERROR_RES_IDS.put(Integer.valueOf(1006),
        		R.string.txt_error_rank_not_enough_to_auction);
    }

    /**
     * Always returns a string for the shown table: code 202 yields txt_error_not_enough_gold,
     * while an unmapped code such as 999 yields txt_error_unknown through the key-2 fallback;
     * context must be non-null, since both branches call getString on it.
     */
    public static final String getErrorMessage(Context context, int errorCode) {
        String errorMessage;
        // containsKey is checked first so that the fallback is chosen instead of unboxing a null
        // from get.
        if (ERROR_RES_IDS.containsKey(Integer.valueOf(errorCode))) {
            errorMessage = context
                    .getString(((Integer) ERROR_RES_IDS.get(Integer
                            .valueOf(errorCode))).intValue());
        } else {
            errorMessage = context
                    .getString(((Integer) ERROR_RES_IDS.get(Integer
                            .valueOf(2)))
                            .intValue());
        }
        return errorMessage;
    }
}
