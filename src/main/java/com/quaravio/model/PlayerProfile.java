/*
 * Holds one player's state as sent by the server and derives battle values from it. parseFields
 * walks a JSON object key by key, replaces the matching piece of state and returns a set of change
 * codes so callers can tell what changed; nested profiles for guild members, masters and slaves
 * are built by the same method. The combat getters scale base stats by percent bonuses from
 * equipment and from active buffs, and prune expired buffs as they go. Rewards parsed from BAG
 * feed the lookup, filter and ordered-list methods, and masters and slaves link this profile to
 * others by their KEY value.
 */
package com.quaravio.model;

import android.text.TextUtils;

import com.quaravio.arena.battle.model.Ability;
import com.quaravio.arena.battle.model.Effect;
import com.quaravio.arena.battle.model.Lineup;
import com.quaravio.arena.battle.model.Stats;
import com.quaravio.request.GameDataManager;
import com.quaravio.request.MessageTypes;
import com.quaravio.request.ServerRequests;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlayerProfile extends SkillBase implements Unit, Lineup {
    /**
     * Integer fields with no branch of their own in parseFields, keyed by field name (for example
     * LV, GLD, EXP); getStat reads absent names as 0.
     */
    private HashMap stats = new HashMap();
    /**
     * Hero entries from the WPN array, in array order; getStats copies them into an array.
     */
    private ArrayList weapons = new ArrayList();
    /**
     * Equipped items from ITEM keyed by item type, one per type; their stat values are percent
     * bonuses summed by the combat getters.
     */
    private HashMap equipment = new HashMap();
    /**
     * Cloned unit templates from PEX; getPexSkillSlots wraps them in new Combatant2 objects on
     * each call.
     */
    private ArrayList pexSkills = new ArrayList();
    /**
     * Cloned unit templates from RPEX, wrapped by getRpexSkillSlots.
     */
    private ArrayList rpexSkills = new ArrayList();
    /**
     * Requirements from BAG, stored in reverse of the array order.
     */
    private ArrayList rewards = new ArrayList();
    /**
     * Quests from TSK keyed by their own key; a repeated key keeps the later quest.
     */
    private HashMap tasks = new HashMap();
    private ArrayList repIds = new ArrayList();
    /**
     * Null until the first FRD field arrives, so getFriends may return null; findFriend checks for
     * that.
     */
    private HashMap friends = null;
    /**
     * Profiles parsed from GD; getUnits withholds them below LV 18.
     */
    private ArrayList gdRecords = new ArrayList();
    /**
     * Buffs from BUFF; getActiveBuffs removes expired ones from this same list.
     */
    private ArrayList buffs = new ArrayList();
    /**
     * Expiry per cooldown, keyed by type * 100000 + id.
     */
    private HashMap cooldowns = new HashMap();
    /**
     * Explore progress by id; EXPL entries are merged in and never cleared by parseFields.
     */
    private HashMap explores = new HashMap();
    private ArrayList claimedRewardIds = new ArrayList();
    /**
     * Holds at most one entry, since both MAS and loadOpponents clear it before adding; the value
     * stays null until a full profile is loaded.
     */
    private HashMap masters = new HashMap();
    /**
     * Slave profiles keyed by their KEY value; values are null for keys known only from SLA.
     */
    private HashMap slaves = new HashMap();
    /**
     * Null until LAND arrives; keys are slot indexes written as decimal strings.
     */
    private HashMap landSlots = null;
    /**
     * Tower id from TW; getLeader falls back to it only while landSlots is null.
     */
    private int weaponId = 0;
    private Avatar skin;
    private float txRate = 0f;
    private String email = null;
    /**
     * 0 until an OS field arrives, then 2 when the server sends 2 and 1 for any other value;
     * returned by getCost.
     */
    private int osType = 0;
    private Profile masterGroup = null;
    private Profile group = null;
    /**
     * 0 means never set, which keeps isInactive false.
     */
    private long lastActive = 0;
    private long lastSeenTime = 0;
    private String wfsState = null;
    private String lfsState = null;
    private String location = "";
    private String persona = null;
    private long prtsCount = 0;
    private int guildTax = 0;
    private long gagt = 0;
    
    /**
     * ef is a colon-separated list of ids, read from last to first. Ids of zero or below, and ids
     * the store does not know, are skipped. Entries are keyed by getItemType(), so when two
     * ids share a key, the one earlier in the string is put last and wins.
     */
    private void loadEquipment(final String ef, final GameDataManager store) {
        // Full replacement: items from an earlier ITEM field do not survive. A part that is not an
        // integer makes parseInt throw NumberFormatException, which parseFields does not catch.
        this.equipment.clear();
        
        String[] ids = ef.split(":");
        int i = ids.length - 1;
        
        while(i >= 0) {
            int id = Integer.parseInt(ids[i]);
            
            if(id > 0) {
                AttackerMonster vEq = store.getEquipment(id);
                
                if(vEq != null) {
                    this.equipment.put(vEq.getItemType(), vEq);
                }
            }
            
            --i;
        }
    }

    /**
     * Each element is looked up by its "ID". The shared template is updated with loadStats and
     * then a clone of it is stored. Unknown ids are dropped, and so is an entry whose clone fails,
     * after its stack trace is printed. The list is cleared first, so it only ever holds the
     * latest array.
     */
    private static void loadTemplates(final ArrayList list, final JSONArray js, final GameDataManager store) {
        int len = js.length();
        
        list.clear();
        
        for(int i = 0; i < len; ++i) {
            UnitDefinition vObj = store.getPetById(js.optJSONObject(i).optInt("ID"));
            
            if(vObj != null) {
                // loadStats writes into the store's own object, so the clone is what keeps this
                // entry fixed when the same id is loaded again, for example once for PEX and once
                // for RPEX.
                vObj.loadStats(js.optJSONObject(i));
                
                try {
                    list.add(((UnitDefinition)vObj.clone()));
                }
                catch(CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Replaces list with the Hero found for each id in js, keeping array order and skipping ids
     * the store returns null for; an element getInt cannot read throws JSONException and leaves
     * list partly filled.
     */
    private static void loadPerks(final JSONArray js, final ArrayList list, final GameDataManager store) throws JSONException {
        int len = js.length();
        list.clear();
        
        for(int i = 0; i < len; ++i) {
            Hero vHero = store.getWeapon(js.getInt(i));
            
            if(vHero != null) {
                list.add(vHero);
            }
        }
    }

    /**
     * Rebuilds rewards from the BAG spec strings, walking from the last element down so the list
     * ends up in reverse array order; a spec whose Requirement constructor throws
     * UnknownItemException is printed and left out.
     */
    private void loadRewards(final JSONArray js, final GameDataManager store) throws JSONException {
        this.rewards.clear();
        
        int i = js.length() - 1;
        
        while(i >= 0) {
            String spec = js.getString(i);
            
            try {
                Requirement vReq = new Requirement(spec, store);
                this.rewards.add(vReq);
            }
            catch(UnknownItemException e) {
                 e.printStackTrace();
            }
            
            --i;
        }
    }

    /**
     * Reads an Integer kept by the fallback branch of parseFields; a name never sent, such as any
     * before the first update, gives 0.
     */
    private int getStat(final String code) {
        return this.stats.containsKey(code) ? ((int)(((Integer)this.stats.get(code)))) : 0;
    }

    public final int getStr() {
        return this.strength;
    }

    public final int getAgi() {
        return this.agility;
    }

    public final int getSpd() {
        return this.speed;
    }

    public final HashMap getEquipment() {
        return this.equipment;
    }

    /**
     * Builds an ordered reward list. Rewards of kind 2 and 3 are appended in stored order; kind 9
     * rewards with ids 12 to 22 are inserted at the front, which reverses them; every other reward
     * is dropped. The two passes below pull ids 14, 15, 16, 18 and then 12, 13, 17 to the front,
     * each entry's count becomes its required level, a stable sort by count keeps that arrangement
     * among equal levels, and a gold entry holding the GLD stat is put first.
     */
    public final ArrayList getRewardEntries() {
        int i1;
        ArrayList wantedIds = new ArrayList();
        wantedIds.add(13);
        wantedIds.add(12);
        wantedIds.add(17);
        wantedIds.add(14);
        wantedIds.add(15);
        wantedIds.add(16);
        wantedIds.add(18);
        wantedIds.add(19);
        wantedIds.add(20);
        wantedIds.add(21);
        wantedIds.add(22);
        ArrayList entries = new ArrayList();
        Iterator it = this.rewards.iterator();
        
        while(it.hasNext()) {
            Requirement req = (Requirement)it.next();
            
            switch(req.getKind()) {
                case 2:
                case 3: {
                    entries.add(new ItemCode(req.getSpec()));
                    continue;
                }
                case 9: {
                    if(wantedIds.contains(req.getId())) {
                        entries.add(0, new ItemCode(req.getSpec()));
                    }
                    
                    break;
                }
            }
        }
        
        // Move the selected kind-9 entries to the front, the second group ending up first
        for(i1 = 0; i1 < entries.size(); ++i1) {
            ItemCode entry = (ItemCode)entries.get(i1);
            
            if(entry.getKind() == 9 && (entry.getId() == 14 || entry.getId() == 15 || entry.getId() == 16 || entry.getId() == 18)) {
                // Removing at i1 and then inserting at 0 leaves the next unchecked entry at i1 +
                // 1, so the loop still visits each entry once.
                entries.remove(i1);
                entries.add(0, entry);
            }
        }
        
        for(i1 = 0; i1 < entries.size(); ++i1) {
            ItemCode entry = (ItemCode)entries.get(i1);
            
            if(entry.getKind() == 9 && (entry.getId() == 13 || entry.getId() == 12 || entry.getId() == 17)) {
                entries.remove(i1);
                entries.add(0, entry);
            }
        }
        
        Requirement parsed = null;
        
        for(i1 = 0; i1 < entries.size(); ++i1) {
            try {
                // The required level comes from parsing the entry's code again through the shared
                // store.
                parsed = new Requirement(((ItemCode)entries.get(i1)).getCode(), GameDataManager.getInstance());
            }
            catch(UnknownItemException e) {
                e.printStackTrace();
                parsed = null;
            }
            
            ((ItemCode)entries.get(i1)).setCount(parsed.getRequiredLevel());
        }
        
        // Example: kind 3 id 5 at level 4, then kind 9 id 14 and kind 9 id 13 at level 1 give
        // [9/13, 9/14, 3/5] after the first loop; the first pass moves 9/14 ahead, the second puts
        // 9/13 back in front, the stable sort keeps that tie, and adding gold makes [gold, 9/13,
        // 9/14, 3/5].
        Collections.sort(entries, new ByValueComparator(this));
        entries.add(0, new ItemCode(0, 0, this.getStat("GLD")));
        
        return entries;
    }

    /**
     * Returns new wrappers flagged true on each call; the templates inside are the ones held in
     * pexSkills.
     */
    public final Combatant2[] getPexSkillSlots() {
        Combatant2[] vSkills = new Combatant2[this.pexSkills.size()];
        
        for(int i = 0; i < this.pexSkills.size(); ++i) {
            vSkills[i] = new Combatant2(this, (UnitDefinition)this.pexSkills.get(i), true);
        }
        
        return vSkills;
    }

    /**
     * Same as getPexSkillSlots for the RPEX templates, flagged false.
     */
    public final Combatant2[] getRpexSkillSlots() {
        Combatant2[] vSkills = new Combatant2[this.rpexSkills.size()];
        
        for(int i = 0; i < this.rpexSkills.size(); ++i) {
            vSkills[i] = new Combatant2(this, (UnitDefinition)this.rpexSkills.get(i), false);
        }
        
        return vSkills;
    }

    public final ArrayList getWeapons() {
        return this.weapons;
    }

    public final int getGold() {
        return this.getStat("GLD");
    }

    public final int getWinCount() {
        return this.getStat("WIN");
    }

    public final int getLoseCount() {
        return this.getStat("LOSE");
    }

    public final int getVip() {
        return this.getStat("VIP");
    }

    public final int getExp() {
        return this.getStat("EXP");
    }

    public final int getLevelUpPoints() {
        return this.getStat("LVUP");
    }

    public final int getEnergy() {
        return this.getStat("ENGY");
    }

    public final Avatar getSkin() {
        return this.skin;
    }

    public final HashMap getTasks() {
        return this.tasks;
    }

    public final String getSkillName() {
        return this.skillName;
    }

    public final HashMap getFriends() {
        return this.friends;
    }

    /**
     * Needs a SKIN field to have been parsed first, since skin starts null.
     */
    public final int getSkinTier() {
        return this.skin.getId();
    }

    @Override
    public final int getStars() {
        return 0;
    }

    /**
     * Uses the server's elapsed time and removes status-2 (expired) buffs from the stored list
     * itself before returning it, so each combat getter that calls this also prunes buffs.
     */
    public final ArrayList getActiveBuffs() {
        long now = ServerRequests.getInstance().getElapsedTime();
        Iterator iterator = this.buffs.iterator();
        
        while(iterator.hasNext()) {
            if(((TimedBuff)iterator.next()).getStatus(now) == 2) {
                iterator.remove();
            }
        }
        
        return this.buffs;
    }

    /**
     * Result index 0 is strength, 1 agility, 2 speed and 3 hp. Each buff adds its status
     * weight to every stat it raises. For example, one long-running buff plus one expiring buff on
     * speed gives 1000 + 1 = 1001, which maps to 1. Two expiring buffs give 2, which maps to 2. A
     * stat with no buff stays 0.
     */
    public final int[] getBuffTotals() {
        int i = 0;
        int[] totals = new int[4];
        // Weight per buff status: long-running 1000, expiring soon 1, expired 0
        HashMap weights = new HashMap();
        weights.put(3, 1);
        weights.put(2, 0);
        weights.put(1, 1000);
        long now = ServerRequests.getInstance().getElapsedTime();
        // Unlike getActiveBuffs, this reads buffs without removing expired ones; their weight of 0
        // keeps them out of the totals.
        Iterator it = this.buffs.iterator();
        
        HeroTemplate buffStats;
        int weight;
        while(true) {
            if(!it.hasNext()) {
                break;
            }
            
            TimedBuff buff = (TimedBuff)it.next();
            // getStatus returns only 1, 2 or 3, so this lookup always finds a weight.
            weight = ((Integer)weights.get(buff.getStatus(now))).intValue();
            buffStats = buff.getStats();
            
            int product = buffStats.getStrength() * weight;
            // flag is 1 only when the stat times the weight is positive, so a buff that lowers or
            // leaves this stat, and any expired buff, adds nothing.
            int flag = 1;
            
            if(product <= 0) {
                flag = 0;
            }
            
            totals[0] += flag * weight;
            flag = 1;
            
            if(buffStats.getAgility() * weight <= 0) {
                flag = 0;
            }
            
            totals[1] += flag * weight;
            flag = 1;
            
            if(buffStats.getSpeed() * weight <= 0) {
                flag = 0;
            }
            
            totals[2] += flag * weight;
            flag = 1;
            
            if(buffStats.getHp() * weight <= 0) {
                flag = 0;
            }
            
            totals[3] += flag * weight;
        }
        
        // 1: boosted by a long-running buff, 2: only by buffs about to expire
        while(true) {
            if(i >= totals.length) {
                break;
            }
            
            if(totals[i] >= 1000) {
                totals[i] = 1;
            }
            else if(totals[i] > 0) {
                totals[i] = 2;
            }
            
            ++i;
        }
        
        return totals;
    }

    /**
     * Returns true as soon as any master or slave entry has no loaded profile (a null value, as
     * after MAS or SLA updates that only carry keys), so the caller requests them. It returns false
     * when both maps are empty or every value is loaded.
     */
    public final boolean isIdle() {
        boolean result = true;
        Iterator masterIt = this.masters.values().iterator();
        
        // Each do-while stops at the first null value and returns true; running out of masters
        // moves on to slaves, and running out of slaves returns false.
        do {
            if(!masterIt.hasNext()) {
                Iterator slaveIt = this.slaves.values().iterator();
                
                do {
                    if(!slaveIt.hasNext()) {
                        return false;
                    }
                }
                while(slaveIt.next() != null);
                
                return result;
            }
        }
        while(masterIt.next() != null);
        
        return result;
    }

    /**
     * Returns the stored OS value: 0 before any OS field, else 1 or 2.
     */
    @Override
    public final int getCost() {
        return this.osType;
    }

    public final Profile getMasterGroup() {
        return this.masterGroup;
    }

    /**
     * Scales basePower by 100 plus the hp bonus of every equipped item and every active buff, as a
     * percent. The division is done on ints before Math.round, so the fraction is dropped:
     * basePower 250 with bonuses 10 and 5 gives 250 * 115 / 100 = 287.
     */
    @Override
    public final int getHp() {
        int percent = 100;
        Iterator it = this.equipment.values().iterator();
        
        while(it.hasNext()) {
            percent += ((AttackerMonster)it.next()).getHp();
        }
        
        it = this.getActiveBuffs().iterator();
        
        while(it.hasNext()) {
            percent += ((TimedBuff)it.next()).getStats().getHp();
        }
        
        return Math.round(this.basePower * percent / 100);
    }

    /**
     * Checks run in this order and the first match wins: -1 when other's name is a master key, -2
     * when it is a slave key, -3 when other's LV is more than 2 below this one's, -4 when the
     * names are equal, then 0 once there are 4 or more slaves and 1 otherwise. With this LV at 10,
     * other LV 7 gives -3 because 7 < 8, while LV 8 passes.
     */
    public final int evaluateRelation(final PlayerProfile other) {
        String name = other.getSkillName();
        
        if(this.masters.containsKey(name)) {
            return -1;
        }
        
        if(this.slaves.containsKey(name)) {
            return -2;
        }
        
        if(other.getStat("LV") < this.getStat("LV") - 2) {
            return -3;
        }
        
        if(name.equals(this.skillName)) {
            return -4;
        }
        
        return this.slaves.size() >= 4 ? 0 : 1;
    }

    /**
     * Returns the first match in rewards, which, since loadRewards reverses the BAG order, is the
     * last matching entry of that array; null when none matches.
     */
    public final Requirement findReward(final int type, final int id) {
        Iterator iterator = this.rewards.iterator();
        Requirement reward;
        
        while(iterator.hasNext()) {
            reward = (Requirement)iterator.next();
            
            if(reward.getKind() == type && reward.getId() == id) {
                return reward;
            }
        }
        
        reward = null;
        return reward;
    }

    /**
     * A negative type returns the rewards field itself, so changes to the result change this
     * profile; any other type returns a new filtered list.
     */
    public final ArrayList getRewardsByType(final int type) {
        ArrayList result;
        
        if(type < 0) {
            result = this.rewards;
        }
        else {
            ArrayList types = new ArrayList();
            types.add(type);
            result = this.filterRewards(types);
        }
        
        return result;
    }

    /**
     * Keeps rewards whose kind is in types, in stored order; contains compares the boxed kind by
     * equals.
     */
    public final ArrayList filterRewards(final ArrayList types) {
        ArrayList result = new ArrayList();
        Iterator it = this.rewards.iterator();
        
        while(it.hasNext()) {
            Requirement reward = (Requirement)it.next();
            
            if(types.contains(reward.getKind())) {
                result.add(reward);
            }
        }
        
        return result;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public final ArrayList getSkillSlots(final boolean pex) {
        return pex ? this.pexSkills : this.rpexSkills;
    }

    /**
     * Applies each key of js to this profile, in the object's iteration order, and returns the
     * change codes raised: 2 for most single fields, 3 WPN, 4 SKL, 5 ITEM, 6 BAG and CD, 7 PEX and
     * RPEX, 8 REP, 9 FRD, 10 MAS and SLA, 38 MGRP and GRP, 40 LAND. A JSONException from a
     * required getter ends the walk with the earlier keys already applied.
     */
    public final HashSet parseFields(final JSONObject js) throws JSONException {
        GameDataManager store = GameDataManager.getInstance();
        HashSet changes = new HashSet();
        
        Iterator<String> keys = js.keys();
        
        while(true) {
            // A continue inside this do-while(false) jumps to its false condition and leaves it,
            // so the outer loop moves on to the next key.
            do {
                if(!keys.hasNext()) {
                    return changes;
                }
                
                String key = keys.next();
                
                if(key.equals("KEY")) {
                    // skillName is the key other profiles use for this one in masters and slaves,
                    // and is what getKey and getTitle return.
                    this.skillName = js.getString(key);
                    changes.add(2);
                }
                else  if(key.equals("AGL")) {
                    this.agility = js.getInt(key);
                    changes.add(2);
                }
                else  if(key.equals("BAG")) {
                    this.loadRewards(js.getJSONArray(key), store);
                    changes.add(6);
                }
                else  if(key.equals("ITEM")) {
                    this.loadEquipment(js.getString(key), store);
                    changes.add(5);
                }
                else  if(key.equals("HP")) {
                    // basePower is the value getHp scales.
                    this.basePower = js.getInt(key);
                    changes.add(2);
                }
                else  if(key.equals("PEX")) {
                    JSONArray array = js.getJSONArray(key);
                    loadTemplates(this.pexSkills, array, store);
                    changes.add(7);
                }
                else  if(key.equals("RPEX")) {
                    JSONArray array = js.getJSONArray(key);
                    loadTemplates(this.rpexSkills, array, store);
                    changes.add(7);
                }
                else  if(key.equals("SKIN")) {
                    this.skin = store.getSkin(js.getInt(key), true);
                    changes.add(2);
                }
                else  if(key.equals("SKL")) {
                    this.loadItems(js.getJSONArray(key), store);
                    changes.add(4);
                }
                else  if(key.equals("SPD")) {
                    this.speed = js.getInt(key);
                    changes.add(2);
                }
                else  if(key.equals("STR")) {
                    this.strength = js.getInt(key);
                    changes.add(2);
                }
                else  if(key.equals("NAME")) {
                    this.skillDescription = js.getString(key);
                    changes.add(2);
                }
                else  if(key.equals("WPN")) {
                    JSONArray array = js.getJSONArray(key);
                    loadPerks(array, this.weapons, store);
                    changes.add(3);
                }
                else  if(key.equals("RWPN")) {
                    // RWPN is skipped without a change code.
                    continue;
                }
                else  if(key.equals("PWD")) {
                    // PWD raises change 2 but its value is not stored.
                    changes.add(2);
                }
                else  if(key.equals("TSK")) {
                    this.tasks.clear();
                    JSONArray array = js.getJSONArray(key);
                    int j = 0;
                    
                    for(; j < array.length(); ++j) {
                        // A repeated quest key keeps the later quest.
                        Quest quest = new Quest(array.getJSONObject(j));
                        this.tasks.put(quest.getKey(), quest);
                    }
                    
                    changes.add(2);
                }
                else  if(key.equals("REP")) {
                    JSONArray array = js.getJSONArray(key);
                    this.repIds.clear();
                    
                    int j = 0;
                    
                    while(j < array.length()) {
                        this.repIds.add(array.getInt(j));
                        ++j;
                    }
                    
                    changes.add(8);
                }
                else  if(key.equals("FRD")) {
                    JSONArray array = js.getJSONArray(key);
                    if(this.friends == null) {
                        this.friends = new HashMap();
                    }
                    else {
                        this.friends.clear();
                    }
                    
                    // Friend entries are built against the profile ServerRequests reports as the
                    // current game.
                    PlayerProfile me = ServerRequests.getInstance().getCurrentGame();
                    int j = 0;
                    
                    while(j < array.length()) {
                        RankedOpponent friend = new RankedOpponent(array.getJSONObject(j), me);
                        this.friends.put(friend.getKey(), friend);
                        ++j;
                    }
                    
                    changes.add(9);
                }
                else  if(key.equals("LAND")) {
                    JSONArray array = js.getJSONArray(key);
                    if(this.landSlots == null) {
                        this.landSlots = new HashMap();
                    }
                    else {
                        this.landSlots.clear();
                    }
                    
                    int j = 0;
                    
                    while(j < array.length()) {
                        Slot2 slot = new Slot2(array.getJSONObject(j));
                        // Keyed by the slot index as a decimal string, the same form
                        // expandLandSlots writes.
                        this.landSlots.put(new StringBuilder(String.valueOf(slot.getIndex())).toString(), slot);
                        ++j;
                    }
                    
                    changes.add(40);
                }
                else  if(key.equals("BUFF")) {
                    JSONArray array = js.getJSONArray(key);
                    this.buffs.clear();
                    
                    int j = 0;
                    
                    while(j < array.length()) {
                        TimedBuff buff = new TimedBuff(array.getJSONObject(j));
                        this.buffs.add(buff);
                        ++j;
                    }
                    
                    changes.add(2);
                }
                else  if(key.equals("GD")) {
                    this.gdRecords.clear();
                    JSONArray array = js.getJSONArray(key);
                    
                    int j = 0;
                    
                    while(j < array.length()) {
                        // Each member is a full profile parsed by this same method, so a member's
                        // own GD field is parsed in turn.
                        PlayerProfile member = new PlayerProfile();
                        member.parseFields(array.getJSONObject(j));
                        this.gdRecords.add(member);
                        ++j;
                    }
                    
                    changes.add(2);
                }
                else  if(key.equals("CD")) {
                    this.cooldowns.clear();
                    JSONArray array = js.getJSONArray(key);
                    
                    int j = 0;
                    
                    while(j < array.length()) {
                        JSONObject entry = array.getJSONObject(j);
                        int type = entry.getInt("TYPE");
                        int id = entry.getInt("ID");
                        long expiry = entry.getLong("EX");
                        // Cooldowns are keyed by type * 100000 + id
                        this.cooldowns.put(type * 100000 + id, expiry);
                        ++j;
                    }
                    
                    changes.add(6);
                }
                else  if(key.equals("MAS")) {
                    String masterKey = js.getString(key);
                    
                    // An empty value clears masters. Otherwise a profile already loaded under the
                    // same key is kept, and a new key maps to null until loadOpponents fills it;
                    // either way masters ends with one entry.
                    if(TextUtils.isEmpty(masterKey)) {
                        this.masters.clear();
                    }
                    else {
                        PlayerProfile master = (PlayerProfile)this.masters.get(masterKey);
                        this.masters.clear();
                        this.masters.put(masterKey, master);
                    }
                    
                    changes.add(10);
                }
                else  if(key.equals("SLA")) {
                    // The new map keeps loaded profiles for keys still listed, drops keys no
                    // longer listed, and maps new keys to null.
                    HashMap newSlaves = new HashMap();
                    JSONArray array = js.getJSONArray(key);
                    
                    int j = 0;
                    
                    while(j < array.length()) {
                        String slaveKey = array.getString(j);
                        newSlaves.put(slaveKey, this.slaves.get(slaveKey));
                        ++j;
                    }
                    
                    this.slaves = newSlaves;
                    changes.add(10);
                }
                else  if(key.equals("EM")) {
                    this.email = js.getString(key);
                    changes.add(2);
                }
                else  if(key.equals("OS")) {
                    int os = js.getInt(key) == 2 ? 2 : 1;
                    this.osType = os;
                    changes.add(2);
                }
                else  if(key.equals("MGRP")) {
                    // A value that is not an object makes getJSONObject throw, caught here to
                    // clear the group; change 38 is raised either way, and GRP below works the
                    // same.
                    try {
                        this.masterGroup = new Profile(js.getJSONObject(key));
                    }
                    catch(JSONException e) {
                        this.masterGroup = null;
                    }
                    
                    changes.add(38);
                }
                else  if(key.equals("GRP")) {
                    try {
                        this.group = new Profile(js.getJSONObject(key));
                    }
                    catch(JSONException e) {
                        this.group = null;
                    }
                    
                    changes.add(38);
                }
                else  if(key.equals("TW")) {
                    // optInt gives 0 for a missing or non-numeric value, which getLeader treats as
                    // no tower.
                    this.weaponId = js.optInt(key);
                    changes.add(2);
                }
                else  if(key.equals("TXR")) {
                    this.txRate = (float)js.optDouble(key);
                    changes.add(2);
                }
                else  if(key.equals("WFS")) {
                    this.wfsState = js.optString(key);
                    changes.add(2);
                }
                else  if(key.equals("LFS")) {
                    this.lfsState = js.optString(key);
                    changes.add(2);
                }
                else  if(key.equals("LST")) {
                    this.lastSeenTime = js.optLong(key);
                    changes.add(2);
                }
                else  if(!MessageTypes.types.contains(key) && !key.equals("PET")) {
                    // REST is ignored, and LOC below is stored without raising a change code.
                    if(key.equals("REST")) {
                        continue;
                    }
                    if(key.equals("LOC")) {
                        this.location = js.optString(key);
                        continue;
                    }
                    
                    if(key.equals("PRSN")) {
                        this.persona = js.optString(key);
                        changes.add(2);
                        continue;
                    }
                    
                    if(key.equals("PRTS")) {
                        this.prtsCount = js.optLong(key);
                        changes.add(2);
                        continue;
                    }
                    
                    if(key.equals("GTAX")) {
                        this.guildTax = js.optInt(key);
                        changes.add(2);
                        continue;
                    }
                    
                    if(key.equals("GAGT")) {
                        this.gagt = js.optLong(key);
                        changes.add(2);
                        continue;
                    }
                    
                    if(key.equals("XMAS")) {
                        JSONArray array = js.getJSONArray(key);
                        // A new list replaces the old one, so a list returned earlier by
                        // getClaimedRewardIds keeps the old ids.
                        this.claimedRewardIds = new ArrayList();
                        for(int i = 0; i < array.length(); i++) {
                            this.claimedRewardIds.add(array.getString(i));
                        }
                        changes.add(2);
                        continue;
                    }
                    
                    if(key.equals("EXPL")) {
                        // Adds or overwrites progress by id and keeps areas not in the array.
                        JSONArray array = js.getJSONArray(key);
                        for(int i = 0; i < array.length(); i++) {
                            ExploreProgress progress = new ExploreProgress(array.getJSONObject(i));
                            this.explores.put(progress.getId(), progress);
                        }
                        changes.add(2);
                        continue;
                    }
                    
                    // Any other integer field is kept as a plain stat
                    try {
                        // getInt fails for values it cannot read as an int; the empty catch drops
                        // such keys with no change code.
                        this.stats.put(key, js.getInt(key));
                        changes.add(2);
                    }
                    catch(JSONException e) {
                    }
                }
            }
            while(false);
        }
    }

    public final void setLastActive(final long lastActive) {
        this.lastActive = lastActive;
    }

    public final void setWfsState(final String wfsState) {
        this.wfsState = wfsState;
    }

    /**
     * A null argument leaves its map untouched; a non-null one replaces the whole map. An empty
     * master object only clears masters. Each parsed profile is keyed by its KEY value, so a
     * repeated KEY keeps the later slave. Returns true when either argument was non-null.
     */
    public final boolean loadOpponents(final JSONObject masterJson, final JSONArray slaveArray) throws JSONException {
        PlayerProfile profile;
        int i;
        boolean changed = false;
        
        if(masterJson != null) {
            this.masters.clear();
            
            if(masterJson.length() > 0) {
                profile = new PlayerProfile();
                profile.parseFields(masterJson);
                this.masters.put(profile.getSkillName(), profile);
            }
            
            changed = true;
        }
        
        if(slaveArray != null) {
            this.slaves.clear();
            
            for(i = 0; i < slaveArray.length(); ++i) {
                JSONObject json = slaveArray.getJSONObject(i);
                profile = new PlayerProfile();
                profile.parseFields(json);
                this.slaves.put(profile.getSkillName(), profile);
            }
            
            changed = true;
        }
        
        return changed;
    }

    public final Profile getGroup() {
        return this.group;
    }

    public final String getPersona() {
        return this.persona;
    }

    public final long getPrtsCount() {
        return this.prtsCount;
    }

    public final String getLocation() {
        return this.location;
    }

    @Override
    public final Object getKey() {
        return this.skillName;
    }

    public final long getCooldown(final int type, final int id) {
        long expiry;
        // Same key as the CD branch of parseFields: type 3, id 42 gives 300042. Returns 0 when no
        // cooldown is stored.
        int cooldownKey = type * 100000 + id;
        
        if(this.cooldowns.containsKey(cooldownKey)) {
            expiry = ((Long)this.cooldowns.get(cooldownKey)).longValue();
        }
        else {
            expiry = 0;
        }
        
        return expiry;
    }

    public final void setLfsState(final String lfsState) {
        this.lfsState = lfsState;
    }

    /**
     * False while lastActive is 0; otherwise true once more than 480000 lies between lastActive
     * and now, both in the same units.
     */
    public final boolean isInactive(final long now) {
        return this.lastActive > 0 && now - this.lastActive > 480000;
    }

    /**
     * Returns the LV stat.
     */
    @Override
    public final int getAttack() {
        return this.getStat("LV");
    }

    /**
     * Searches friend values by getName rather than by map key and returns the first match, or
     * null when none matches or no FRD field has arrived.
     */
    public final RankedOpponent findFriend(final String sn) {
        RankedOpponent friend;
        
        if(this.friends != null) {
            Iterator iterator = this.friends.values().iterator();
            
            do {
                if(iterator.hasNext()) {
                    friend = (RankedOpponent)iterator.next();
                }
                else {
                    friend = null;
                    break;
                }
            }
            while(!friend.getName().equals(sn));
        }
        else {
            friend = null;
        }
        
        return friend;
    }

    /**
     * Same percent scaling as getHp, applied to strength with the items' and buffs' strength
     * bonuses.
     */
    @Override
    public final int getDefense() {
        int percent = 100;
        Iterator it = this.equipment.values().iterator();
        
        while(it.hasNext()) {
            percent += ((AttackerMonster)it.next()).getStrength();
        }
        
        it = this.getActiveBuffs().iterator();
        
        while(it.hasNext()) {
            percent += ((TimedBuff)it.next()).getStats().getStrength();
        }
        
        return Math.round(this.strength * percent / 100);
    }

    /**
     * The master group is checked first: a matching master group gives 16 even if group also
     * matches, a matching group gives its own rank, and no match gives 0.
     */
    public final int getGroupRank(final String groupId) {
        int rank = 0;
        
        if(this.masterGroup != null && this.masterGroup.getId().equals(groupId)) {
            rank = 16;
        }
        else if(this.group != null && this.group.getId().equals(groupId)) {
            rank = this.group.getRank();
        }
        
        return rank;
    }

    /**
     * Same percent scaling as getHp, applied to agility with the agility bonuses.
     */
    @Override
    public final int getLevel() {
        int percent = 100;
        Iterator it = this.equipment.values().iterator();
        
        while(it.hasNext()) {
            percent += ((AttackerMonster)it.next()).getAgility();
        }
        
        it = this.getActiveBuffs().iterator();
        
        while(it.hasNext()) {
            percent += ((TimedBuff)it.next()).getStats().getAgility();
        }
        
        return Math.round(this.agility * percent / 100);
    }

    public final void setLocation(final String location) {
        this.location = location;
    }

    /**
     * Same percent scaling as getHp, applied to speed with the speed bonuses.
     */
    @Override
    public final int getType() {
        int percent = 100;
        Iterator it = this.equipment.values().iterator();
        
        while(it.hasNext()) {
            percent += ((AttackerMonster)it.next()).getSpeed();
        }
        
        it = this.getActiveBuffs().iterator();
        
        while(it.hasNext()) {
            percent += ((TimedBuff)it.next()).getStats().getSpeed();
        }
        
        return Math.round(this.speed * percent / 100);
    }

    @Override
    public final Ability[] getSkills() {
        return getPexSkillSlots();
    }

    /**
     * Returns null below LV 18, including before any LV field, when getStat gives 0.
     */
    @Override
    public final ArrayList getUnits() {
        return this.getStat("LV") < 18 ? null : this.gdRecords;
    }

    /**
     * Once LAND has arrived only land slots count: the first slot in HashMap order with content
     * type 14 becomes the leader, and no match returns null without trying weaponId.
     */
    @Override
    public final Effect getLeader() {
        if(this.landSlots != null) {
            Iterator it = this.landSlots.keySet().iterator();
            
            do {
                if(!it.hasNext()) {
                    return null;
                }
                
                String k = (String)it.next();
                Slot2 slot = (Slot2)this.landSlots.get(k);
                
                if(slot != null && slot.getContentType() == 14) {
                    return new ItemCombatant(this, slot.getExtra());
                }
            }
            while(true);
        }
        
        if(this.weaponId > 0) {
            return new ItemCombatant(this, GameDataManager.getInstance().getTower(this.weaponId));
        }
        
        return null;
    }

    @Override
    public final String getTitle() {
        return this.skillName;
    }

    /**
     * Returns the skin id, so a SKIN field must have been parsed first.
     */
    @Override
    public final int getCount() {
        return this.skin.getId();
    }

    @Override
    public final Stats[] getStats() {
        // Copies the weapons into a new Hero array on each call.
        Hero[] heroes = new Hero[this.weapons.size()];
        this.weapons.toArray(heroes);
        
        return heroes;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getWfsState() {
        return this.wfsState;
    }

    public final long getLastSeenTime() {
        return this.lastSeenTime;
    }

    public final String getLfsState() {
        return this.lfsState;
    }

    /**
     * masters has at most one entry, so this is its only key, or null when empty.
     */
    public final String getFirstOpponentKey() {
        String key;
        
        if(this.masters.isEmpty()) {
            key = null;
        }
        else {
            key = (String)this.masters.keySet().iterator().next();
        }
        
        return key;
    }

    /**
     * Returns the only masters value, which is null while just its key is known.
     */
    public final PlayerProfile getFirstOpponent() {
        PlayerProfile opponent;
        
        if(this.masters.isEmpty()) {
            opponent = null;
        }
        else {
            opponent = (PlayerProfile)this.masters.values().iterator().next();
        }
        
        return opponent;
    }

    /**
     * A live view of the slaves map, holding nulls for keys not yet loaded.
     */
    public final Collection getOpponents() {
        return this.slaves.values();
    }

    /**
     * Adds the next slot and pads to six keys with nulls. Null entries count toward size, so the
     * first call fills keys up to 6 and later calls add nothing: with slots 1 to 3 it adds a new
     * Slot2 at 4 and nulls at 5 and 6, leaving size 6. Returns null when LAND never arrived.
     */
    public final HashMap expandLandSlots() {
        HashMap slots = null;
        
        if(this.landSlots != null) {
            int size = this.landSlots.size();
            
            if(size < 6) {
                // Open the next slot and fill the remaining ones up to six with empty entries
                this.landSlots.put(new StringBuilder(String.valueOf(size + 1)).toString(), new Slot2(size + 1));
                
                if(size + 1 < 6) {
                    int index;
                    
                    for(index = size + 2; index <= 6; ++index) {
                        this.landSlots.put(new StringBuilder(String.valueOf(index)).toString(), null);
                    }
                }
            }
            
            slots = this.landSlots;
        }
        
        return slots;
    }

    /**
     * Reads the TAX stat, kept apart from guildTax.
     */
    public final int getTax() {
        return this.getStat("TAX");
    }

    public final float getTxRate() {
        return this.txRate;
    }

    public final int getGuildTax() {
        return this.guildTax;
    }

    public final long getGagt() {
        return this.gagt;
    }

    public final int getBaseHp() {
        return this.basePower;
    }

    /**
     * The reached step and cooldown end in one explore area, null before the first visit.
     */
    public final ExploreProgress getExploreProgress(final int exploreId) {
        return (ExploreProgress)this.explores.get(exploreId);
    }

    /**
     * The highest tower floor this player may challenge, or a floor's own stage (stat "TWS").
     */
    public final int getTowerStage() {
        return this.getStat("TWS");
    }

    /**
     * The ids of the Christmas rewards already claimed.
     */
    public final ArrayList getClaimedRewardIds() {
        return this.claimedRewardIds;
    }
}
