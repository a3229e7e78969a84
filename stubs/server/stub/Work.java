// Stand-in for the maintenance server the app talks to (the real one can't be had): work orders with their labor,
// parts and images, the look-up lists (users, equipment, parts, vendors, equipment tree), requests and acceptance.
package stub;

import java.util.*;
import java.util.stream.Collectors;

import static stub.Store.*;

class Work {
	static final String WO_FIELDS = "woDesc equipNo mngUserId vendorNo woType priority mngDeptNo workNotes otherCost otherNotes symptoms cause repair resNotes stopTime";
	static final String REQ_KEYS = "reqNo reqNoDesc reqDesc woReqStatus woreqStatusDesc equipNo equipDesc reqNotes reqType mngDeptNo symptoms reqMngUserId "
			+ "reqMngUserName reqDateFrom reqDateTo createBy requestBy mngUserId mngUserName workDateFrom workDateTo mngComment acceptBy woNo woNoDesc woStatus";

	static boolean editable(Map<String, Object> wo) {
		return s(wo, "woStatus").matches("WON|WOE");
	}

	static String others(Store st, List<String> names) {
		if (names.isEmpty()) return "";
		if (names.size() == 1) return names.get(0);
		return names.get(0) + s(M(st.t.get("labels")), "COMMON.andOthers").replace("X", String.valueOf(names.size() - 1));
	}

	/** Every field of a work order with the derived ones the replies show. */
	static Map<String, Object> view(Store st, Map<String, Object> wo) {
		Map<String, Object> v = new LinkedHashMap<>(wo);
		String no = s(wo, "woNo"), eq = s(wo, "equipNo");
		v.put("woNoDesc", no + " / " + s(wo, "woDesc"));
		v.put("description", s(wo, "woDesc"));
		v.put("equipDesc", st.equipDesc(eq));
		v.put("equipNoDesc", st.equipNoDesc(eq));
		v.put("equipDescPath", st.equipPath(eq));
		v.put("woStatusDesc", st.code("WO_STATUS", s(wo, "woStatus")));
		v.put("mngUserName", st.userName(s(wo, "mngUserId")));
		v.put("work_manager", st.userName(s(wo, "mngUserId")));
		v.put("vendorDesc", s(st.get("vendors", "vendorNo", s(wo, "vendorNo")), "vendorDesc"));
		v.put("reqDesc", s(st.get("requests", "reqNo", s(wo, "reqNo")), "reqDesc"));
		String[] f = s(wo, "workTimeFrom").split(":"), t = s(wo, "workTimeTo").split(":");
		v.put("workHourFrom", f[0]);
		v.put("workMinFrom", f.length > 1 ? f[1] : "");
		v.put("workHourTo", t[0]);
		v.put("workMinTo", t.length > 1 ? t[1] : "");
		v.put("workPeriod", s(wo, "workDateFrom") + " " + s(wo, "workTimeFrom") + " ~ " + s(wo, "workDateTo") + " " + s(wo, "workTimeTo"));
		List<Map<String, Object>> labor = L(wo.get("labor")), parts = L(wo.get("parts"));
		v.put("laborTotal", fmt(labor.stream().mapToDouble(l -> num(s(l, "amount"))).sum()));
		v.put("laborCount", String.valueOf(labor.size()));
		v.put("laborDesc", others(st, labor.stream().map(l -> st.userName(s(l, "userId"))).collect(Collectors.toList())));
		v.put("partTotal", fmt(parts.stream().mapToDouble(l -> num(s(l, "amount"))).sum()));
		v.put("partCount", String.valueOf(parts.size()));
		v.put("usedPartDesc", others(st, parts.stream().map(l -> s(st.get("parts", "partNo", s(l, "partNo")), "partDesc")).collect(Collectors.toList())));
		v.put("enableApo", s(wo, "woStatus").equals("WOC") && !Asset.locked(st, "WORK", no) ? "Y" : "N");
		v.put("editable", editable(wo) ? "Y" : "N");
		return v;
	}

	static Object woList(Req r) {
		String f = "woOrdFilterDTO.", status = r.g(f + "woStatus"), from = date(r.g(f + "workDateFrom")), to = date(r.g(f + "workDateTo"));
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> wo : r.st.tab("workOrders")) {
			Map<String, Object> v = view(r.st, wo);
			String st = s(wo, "woStatus");
			if (!like(r.g("filterDTO.searchText"), s(v, "woNo"), s(v, "woDesc"), s(v, "equipNo"), s(v, "equipDesc"))
					|| !r.g(f + "equipNo").isEmpty() && !r.g(f + "equipNo").equals(s(wo, "equipNo"))
					|| !r.g(f + "woNo").isEmpty() && !r.g(f + "woNo").equals(s(wo, "woNo"))
					|| !from.isEmpty() && s(wo, "workDateTo").compareTo(from) < 0 || !to.isEmpty() && s(wo, "workDateFrom").compareTo(to) > 0
					|| status.equals("OPEN") && !st.matches("WON|WOE") || status.equals("CLOSE") && !st.matches("WOC|WOX")
					|| status.matches("WO[NECX]") && !status.equals(st)
					|| r.g(f + "isNoDesg").equals("Y") && !s(wo, "mngUserId").isEmpty()
					|| !r.g(f + "mngUserId").isEmpty() && !r.g(f + "mngUserId").equals(s(wo, "mngUserId"))
					|| !r.g(f + "mngDeptNo").isEmpty() && !r.g(f + "mngDeptNo").equals(s(wo, "mngDeptNo"))) continue;
			Map<String, Object> row = pick(v, "woNo woNoDesc woDesc equipNo equipNoDesc equipDescPath woStatus woStatusDesc workPeriod mngUserName description");
			row.put("isUpdate", "");
			rows.add(row);
		}
		rows.sort(Comparator.comparing((Map<String, Object> x) -> Long.parseLong(s(x, "woNo"))).reversed());
		return list(r, rows);
	}

	static Object woDetail(Req r) {
		Map<String, Object> wo = r.st.get("workOrders", "woNo", r.g("woOrdDetailDTO.woNo"));
		if (wo == null) return fail("Work order not found.");
		Map<String, Object> d = pick(view(r.st, wo), "woNo woDesc equipNo equipDesc equipDescPath woStatus woStatusDesc woType priority mngUserId mngUserName "
				+ "mngDeptNo workDateFrom workHourFrom workMinFrom workDateTo workHourTo workMinTo stopTime reqNo reqDesc vendorNo vendorDesc workNotes otherCost "
				+ "otherNotes symptoms cause repair resNotes createBy cancelBy completeBy laborTotal laborCount laborDesc partTotal partCount usedPartDesc enableApo editable");
		d.put("customFieldDTOList", r.st.custom("WORK", s(wo, "woNo")));
		return ok("data", d, "apoBy", Asset.apoBy(r.st, "WORK", s(wo, "woNo")), "imageList", imageRows(wo.get("images")));
	}

	/** 9993/1030 save, 1005 complete (WOC), 1007 cancel (WOX); also the offline upload's WO rows (prefix given). */
	static Object woSave(Req r, String status) {
		Map<String, Object> wo = save(r, "woOrdDetailDTO.", status);
		if (wo == null) return fail("This work order can no longer be changed.");
		r.st.saveCustom(r, "WORK", s(wo, "woNo"));
		return ok("action", s(wo, "_action"), "woNo", s(wo, "woNo"));
	}

	static Map<String, Object> save(Req r, String p, String status) {
		Store st = r.st;
		String no = r.g(p + "woNo");
		Map<String, Object> wo = st.get("workOrders", "woNo", no);
		if (wo != null && !editable(wo)) return null;
		boolean insert = wo == null;
		if (insert) {
			wo = rec("woNo", no.isEmpty() ? st.next("woNo") : no, "companyNo", s(r.user, "companyNo"), "woStatus", "WON", "reqNo", "",
					"createBy", s(r.user, "userName") + " " + now(), "completeBy", "", "cancelBy", "", "images", new ArrayList<>(), "labor", new ArrayList<>(), "parts", new ArrayList<>());
			st.tab("workOrders").add(wo);
		}
		put(wo, r, p, WO_FIELDS);
		for (String k : "stopTime otherCost".split(" ")) wo.put(k, n(s(wo, k)));
		for (String k : "From To".split(" ")) {
			if (r.has(p + "workDate" + k)) wo.put("workDate" + k, date(r.g(p + "workDate" + k)));
			if (r.has(p + "workHour" + k)) wo.put("workTime" + k, r.g(p + "workHour" + k) + ":" + r.g(p + "workMin" + k));
		}
		if (!r.g(p + "inspItemNo").isEmpty()) Check.linkWork(st, r.g(p + "inspItemNo"), r.g(p + "inspItemtimeNo"), s(wo, "woNo"));
		if (p.equals("woOrdDetailDTO.")) wo.put("images", st.images(r, "woImgDTOList"));
		if (status.equals("WOC")) wo.put("completeBy", s(r.user, "userName") + " " + now());
		if (status.equals("WOX")) wo.put("cancelBy", s(r.user, "userName") + " " + now());
		if (!status.isEmpty()) wo.put("woStatus", status);
		Map<String, Object> out = new LinkedHashMap<>(wo);
		out.put("_action", insert ? "INSERT" : "UPDATE");
		return out;
	}

	static Object woImageDelete(Req r) {
		Map<String, Object> wo = r.st.get("workOrders", "woNo", r.g("woImgDTOList[0].woNo"));
		if (wo == null || !L(wo.get("images")).removeIf(i -> s(i, "imgFileNo").equals(r.g("woImgDTOList[0].imgFileNo")))) return fail("Image not found.");
		return ok("msg", "");
	}

	// ---- labor and parts of a work order
	static Map<String, Object> child(Req r, String list, String key, String val) {
		for (Map<String, Object> wo : r.st.tab("workOrders")) for (Map<String, Object> c : L(wo.get(list))) if (s(c, key).equals(val)) return c;
		return null;
	}

	static Map<String, Object> owner(Req r, String list, Map<String, Object> c) {
		return first(r.st.tab("workOrders"), wo -> L(wo.get(list)).contains(c));
	}

	static Object laborList(Req r) {
		Map<String, Object> wo = r.st.get("workOrders", "woNo", r.g("woLovLaborDTO.woNo"));
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> l : wo == null ? List.<Map<String, Object>>of() : L(wo.get("labor"))) {
			if (!r.g("woLovLaborDTO.laborType").isEmpty() && !r.g("woLovLaborDTO.laborType").equals(s(l, "laborType"))) continue;
			Map<String, Object> u = r.st.get("users", "userId", s(l, "userId"));
			rows.add(rec("laborNo", s(l, "laborNo"), "userId", s(l, "userId") + " / " + s(u, "userName"), "userName", s(u, "userName"), "category", s(u, "category"),
					"hour", s(l, "hour"), "amount", s(l, "amount"), "remarks", s(l, "remark")));
		}
		return wo == null ? fail("Work order not found.") : ok("data", rows);
	}

	static Object laborDetail(Req r) {
		Map<String, Object> l = child(r, "labor", "laborNo", r.g("woLovLaborDTO.laborNo"));
		if (l == null) return fail("Labor not found.");
		Map<String, Object> u = r.st.get("users", "userId", s(l, "userId"));
		return ok("data", rec("laborNo", s(l, "laborNo"), "userId", s(l, "userId"), "userName", s(u, "userName"), "category", s(u, "category"),
				"unitPrice", s(u, "unitPrice"), "hour", s(l, "hour"), "amount", s(l, "amount"), "remark", s(l, "remark")));
	}

	static Object laborSave(Req r) {
		String p = "woLovLaborDTO.";
		Map<String, Object> wo = r.st.get("workOrders", "woNo", r.g(p + "woNo"));
		if (wo == null || !editable(wo)) return fail("This work order can no longer be changed.");
		Map<String, Object> l = r.g(p + "laborNo").isEmpty() ? null : first(L(wo.get("labor")), x -> s(x, "laborNo").equals(r.g(p + "laborNo")));
		boolean insert = l == null;
		if (insert) L(wo.get("labor")).add(l = rec("laborNo", r.st.next("laborNo"), "laborType", "WORK"));
		put(l, r, p, "userId hour remark laborType");
		l.put("amount", n(r.g(p + "amount")));
		return ok("action", insert ? "INSERT" : "UPDATE", "laborNo", s(l, "laborNo"));
	}

	static Object laborDelete(Req r) {
		Map<String, Object> l = child(r, "labor", "laborNo", r.g("woLovLaborDTO.laborNo"));
		if (l == null || !editable(owner(r, "labor", l))) return fail("Labor can't be deleted.");
		L(owner(r, "labor", l).get("labor")).remove(l);
		return ok("action", "DELETE");
	}

	static Object partList(Req r) {
		Map<String, Object> wo = r.st.get("workOrders", "woNo", r.g("woLovPtDTO.woNo"));
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> x : wo == null ? List.<Map<String, Object>>of() : L(wo.get("parts"))) {
			Map<String, Object> pt = r.st.get("parts", "partNo", s(x, "partNo"));
			rows.add(rec("woPartNo", s(x, "woPartNo"), "partNo", s(x, "partNo"), "partNoDesc", s(x, "partNo") + " / " + s(pt, "partDesc"), "spec", s(pt, "spec"),
					"partGrade", s(x, "partGrade"), "qty", s(x, "qty"), "uom", s(pt, "uom")));
		}
		return wo == null ? fail("Work order not found.") : ok("data", rows);
	}

	static Object partDetail(Req r) {
		Map<String, Object> x = child(r, "parts", "woPartNo", r.g("woLovPtDTO.woPartNo"));
		if (x == null) return fail("Part not found.");
		Map<String, Object> pt = r.st.get("parts", "partNo", s(x, "partNo"));
		return ok("data", rec("woPartNo", s(x, "woPartNo"), "partNo", s(x, "partNo"), "parts", s(pt, "partDesc"), "spec", s(pt, "spec"), "partGrade", s(x, "partGrade"),
				"qty", s(x, "qty"), "unitPrice", s(x, "unitPrice"), "remark", s(x, "remark"), "uom", s(pt, "uom")));
	}

	static Object partSave(Req r) {
		String p = "woLovPtDTO.";
		Map<String, Object> wo = r.st.get("workOrders", "woNo", r.g(p + "woNo"));
		if (wo == null || !editable(wo)) return fail("This work order can no longer be changed.");
		if (r.st.get("parts", "partNo", r.g(p + "partNo")) == null) return fail("Part not found.");
		Map<String, Object> x = r.g(p + "woPartNo").isEmpty() ? null : first(L(wo.get("parts")), y -> s(y, "woPartNo").equals(r.g(p + "woPartNo")));
		boolean insert = x == null;
		if (insert) L(wo.get("parts")).add(x = rec("woPartNo", r.st.next("woPartNo"), "woPartType", "WORK"));
		put(x, r, p, "partNo partGrade remark woPartType");
		x.put("qty", n(r.g(p + "qty")));
		x.put("unitPrice", n(r.g(p + "unitPrice")));
		x.put("amount", fmt(num(r.g(p + "qty")) * num(r.g(p + "unitPrice"))));
		return ok("action", insert ? "INSERT" : "UPDATE", "woPartNo", s(x, "woPartNo"));
	}

	static Object partDelete(Req r) {
		Map<String, Object> x = child(r, "parts", "woPartNo", r.g("woLovPtDTO.woPartNo"));
		if (x == null || !editable(owner(r, "parts", x))) return fail("Part can't be deleted.");
		L(owner(r, "parts", x).get("parts")).remove(x);
		return ok("action", "DELETE");
	}

	// ---- look-up lists
	static Object lovUsers(Req r) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> u : r.st.tab("users"))
			if (s(u, "companyNo").equals(s(r.user, "companyNo")) && like(r.g("searchCode"), s(u, "userId")) && like(r.g("searchDesc"), s(u, "userName")))
				rows.add(rec("code", s(u, "userId"), "description", s(u, "userName"), "deptDesc", r.st.deptName(s(u, "deptNo")), "unitPrice", s(u, "unitPrice"), "category", s(u, "category")));
		return list(r, rows);
	}

	static boolean hidden(Req r, Map<String, Object> e) {
		return "X".equals(s(e, "equipStatus")) && "Y".equals(s(r.st.get("companies", "companyNo", s(r.user, "companyNo")), "hideDisuse"));
	}

	static Object lovEquip(Req r) {
		Set<String> sub = r.g("filterDTO.isTreeSearch").equals("Y") && !r.g("filterDTO.treeEquipNo").isEmpty() ? r.st.subtree(r.g("filterDTO.treeEquipNo")) : null;
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> e : r.st.tab("equipment"))
			if (!hidden(r, e) && (sub == null || sub.contains(s(e, "equipNo"))) && like(r.g("searchCode"), s(e, "equipNo")) && like(r.g("searchDesc"), s(e, "equipDesc")))
				rows.add(rec("code", s(e, "equipNo"), "description", s(e, "equipDesc"), "parentEquip", s(e, "parentEquip")));
		return list(r, rows);
	}

	static Object lovParts(Req r) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> p : r.st.tab("parts"))
			if ("Y".equals(s(p, "isActive")) && like(r.g("searchDesc"), s(p, "partNo"), s(p, "partDesc")))
				rows.add(rec("partNo", s(p, "partNo"), "partNoDesc", s(p, "partNo") + " / " + s(p, "partDesc"), "description", s(p, "partDesc"), "spec", s(p, "spec"),
						"partLoc", s(p, "partLoc"), "totalQty", Asset.totalQty(p), "uom", s(p, "uom"), "unitPrice", s(p, "unitPrice")));
		return list(r, rows);
	}

	static Object lovVendors(Req r) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> v : r.st.tab("vendors"))
			if (like(r.g("searchCode"), s(v, "vendorNo")) && like(r.g("searchDesc"), s(v, "vendorDesc"))) {
				Map<String, Object> row = pick(v, "vendorNo vendorDesc type delegate mngUserId phoneNo");
				row.put("vendorNoDesc", s(v, "vendorNo") + " / " + s(v, "vendorDesc"));
				rows.add(row);
			}
		return list(r, rows);
	}

	static Object tree(Req r) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> e : r.st.tab("equipment"))
			if (!hidden(r, e) && s(e, "parentEquip").equals(r.g("parentNode")))
				rows.add(rec("treeId", s(e, "equipNo"), "treeText", s(e, "equipDesc"), "equipStatus", s(e, "equipStatus"),
						"isFolder", first(r.st.tab("equipment"), c -> s(c, "parentEquip").equals(s(e, "equipNo")) && !hidden(r, c)) != null ? "Y" : "N"));
		return list(r, rows);
	}

	// ---- requests and acceptance
	static Map<String, Object> reqView(Store st, Map<String, Object> q) {
		Map<String, Object> v = new LinkedHashMap<>(q);
		Map<String, Object> wo = st.get("workOrders", "woNo", s(q, "woNo"));
		v.put("reqNoDesc", s(q, "reqNo") + " / " + s(q, "reqDesc"));
		v.put("woreqStatusDesc", st.code("WOREQ_STATUS", s(q, "woReqStatus")));
		v.put("equipDesc", st.equipDesc(s(q, "equipNo")));
		v.put("reqMngUserName", st.userName(s(q, "reqMngUserId")));
		v.put("mngUserName", st.userName(s(q, "mngUserId")));
		v.put("woNoDesc", wo == null ? "" : s(wo, "woNo") + " / " + s(wo, "woDesc"));
		v.put("woStatus", wo == null ? "" : st.code("WO_STATUS", s(wo, "woStatus")));
		return v;
	}

	static List<Map<String, Object>> newest(List<Map<String, Object>> rows, String key) {
		rows.sort(Comparator.comparing((Map<String, Object> x) -> Long.parseLong(s(x, key))).reversed());
		return rows;
	}

	static Object reqList(Req r) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> q : r.st.tab("requests"))
			if (s(q, "companyNo").equals(s(r.user, "companyNo")) && like(r.g("filterDTO.searchText"), s(q, "reqNo"), s(q, "reqDesc"), s(q, "equipNo"), r.st.equipDesc(s(q, "equipNo"))))
				rows.add(pick(reqView(r.st, q), "reqNo reqNoDesc acceptBy woreqStatusDesc woReqStatus"));
		return list(r, newest(rows, "reqNo"));
	}

	static Object reqDetail(Req r) {
		Map<String, Object> q = r.st.get("requests", "reqNo", r.g("woReqDetailDTO.reqNo"));
		return q == null ? fail("Request not found.") : ok("data", pick(reqView(r.st, q), REQ_KEYS));
	}

	static Object reqSave(Req r) {
		String p = "woReqDetailDTO.";
		Map<String, Object> q = r.st.get("requests", "reqNo", r.g(p + "reqNo"));
		boolean insert = q == null;
		if (insert) {
			String draft = s(r.st.codes("WOREQ_STATUS").get(0), "key");
			r.st.tab("requests").add(q = rec("reqNo", r.st.next("reqNo"), "companyNo", s(r.user, "companyNo"), "woReqStatus", draft, "createBy", s(r.user, "userName") + " " + now(),
					"createById", r.uid(), "createDate", today(), "requestBy", "", "requestDate", "", "mngUserId", "", "mngComment", "", "workDateFrom", "", "workDateTo", "", "acceptBy", "", "woNo", ""));
		} else if (!s(q, "woReqStatus").equals("WRT")) return fail("This request can no longer be changed.");
		put(q, r, p, "reqDesc equipNo reqNotes reqMngUserId symptoms reqType mngDeptNo");
		q.put("reqDateFrom", date(r.g(p + "reqDateFrom")));
		q.put("reqDateTo", date(r.g(p + "reqDateTo")));
		return ok("action", insert ? "INSERT" : "UPDATE", "reqNo", s(q, "reqNo"));
	}

	static Object reqRequest(Req r) {
		Map<String, Object> q = r.st.get("requests", "reqNo", r.g("woReqDetailDTO.reqNo"));
		if (q == null || !s(q, "woReqStatus").equals("WRT")) return fail("This request can't be sent.");
		q.put("woReqStatus", "WRR");
		q.put("requestBy", s(r.user, "userName") + " " + now());
		q.put("requestDate", today());
		return ok();
	}

	static Object accList(Req r) {
		String f = "woReqFilterDTO.", status = r.g(f + "woReqStatus");
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> q : r.st.tab("requests")) {
			if (!s(q, "companyNo").equals(s(r.user, "companyNo")) || s(q, "woReqStatus").equals("WRT") || !status.isEmpty() && !status.equals("ALL") && !status.equals(s(q, "woReqStatus"))
					|| !r.g(f + "reqType").isEmpty() && !r.g(f + "reqType").equals(s(q, "reqType")) || !r.g(f + "mngDeptNo").isEmpty() && !r.g(f + "mngDeptNo").equals(s(q, "mngDeptNo"))
					|| !date(r.g(f + "reqDate")).isEmpty() && !date(r.g(f + "reqDate")).equals(s(q, "requestDate"))
					|| !like(r.g("filterDTO.searchText"), s(q, "reqNo"), s(q, "reqDesc"), s(q, "equipNo"))) continue;
			rows.add(pick(reqView(r.st, q), "reqNo reqNoDesc requestBy woreqStatusDesc"));
		}
		return list(r, newest(rows, "reqNo"));
	}

	/** CREATEWORK (accept: a new work order in progress) or REQCOMP (reject: closed without one); only from WRR. */
	static Object accDecide(Req r, boolean accept) {
		String p = "woReqDetailDTO.";
		Map<String, Object> q = r.st.get("requests", "reqNo", r.g(p + "reqNo"));
		if (q == null || !s(q, "woReqStatus").equals("WRR")) return fail("This request is not waiting for acceptance.");
		q.put("mngComment", r.g(p + "mngComment"));
		q.put("acceptBy", s(r.user, "userName") + " " + now());
		q.put("woReqStatus", accept ? "WRA" : "WRC");
		if (accept) {
			put(q, r, p, "mngUserId");
			q.put("workDateFrom", date(r.g(p + "workDateFrom")));
			q.put("workDateTo", date(r.g(p + "workDateTo")));
			Map<String, Object> mng = r.st.get("users", "userId", s(q, "mngUserId"));
			Map<String, Object> wo = rec("woNo", r.st.next("woNo"), "companyNo", s(q, "companyNo"), "woDesc", s(q, "reqDesc"), "equipNo", s(q, "equipNo"), "woStatus", "WOE",
					"woType", "BM", "priority", "", "mngUserId", s(q, "mngUserId"), "mngDeptNo", mng == null ? s(q, "mngDeptNo") : s(mng, "deptNo"), "vendorNo", "",
					"workDateFrom", s(q, "workDateFrom").isEmpty() ? today() : s(q, "workDateFrom"), "workTimeFrom", "08:00",
					"workDateTo", s(q, "workDateTo").isEmpty() ? today() : s(q, "workDateTo"), "workTimeTo", "17:00", "stopTime", "", "reqNo", s(q, "reqNo"),
					"workNotes", s(q, "reqNotes"), "otherCost", "", "otherNotes", "", "symptoms", s(q, "symptoms"), "cause", "", "repair", "", "resNotes", "",
					"createBy", s(r.user, "userName") + " " + now(), "completeBy", "", "cancelBy", "", "images", new ArrayList<>(), "labor", new ArrayList<>(), "parts", new ArrayList<>());
			r.st.tab("workOrders").add(wo);
			q.put("woNo", s(wo, "woNo"));
		}
		return ok("reqNo", s(q, "reqNo"));
	}
}
