// Stand-in for the maintenance server the app talks to (the real one can't be had): equipment, materials, QR look-up,
// document library, dashboard, attachments and approvals.
package stub;

import java.util.*;
import java.util.stream.Collectors;

import static stub.Store.*;

class Asset {
	// ---- equipment
	static Object equipList(Req r) {
		Set<String> sub = r.g("filterDTO.isTreeSearch").equals("Y") && !r.g("filterDTO.treeEquipNo").isEmpty() ? r.st.subtree(r.g("filterDTO.treeEquipNo")) : null;
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> e : r.st.tab("equipment")) {
			String no = s(e, "equipNo");
			if (Work.hidden(r, e) || sub != null && !sub.contains(no) || !like(r.g("filterDTO.searchText"), no, s(e, "equipDesc"), s(e, "tagNo"))) continue;
			rows.add(rec("equip_no", no, "equipNoDesc", r.st.equipNoDesc(no), "equipDescPath", r.st.equipPath(no), "parentEquip", s(e, "parentEquip"),
					"tag_no", s(e, "tagNo"), "equipType", r.st.code("EQUIP_TYPE", s(e, "equipType")), "equip_status", s(e, "equipStatus")));
		}
		return list(r, rows);
	}

	static List<Map<String, Object>> woOn(Store st, String equipNo) {
		return st.tab("workOrders").stream().filter(w -> s(w, "equipNo").equals(equipNo)).collect(Collectors.toList());
	}

	static Object equipDetail(Req r) {
		Store st = r.st;
		Map<String, Object> e = st.get("equipment", "equipNo", r.g("eqMstrDetailDTO.equipNo"));
		if (e == null) return fail("Equipment not found.");
		String no = s(e, "equipNo");
		Map<String, Object> d = pick(e, "equipNo equipDesc equipStatus parentEquip imgFileNo equipType location buyCost manufacDate installDate tagNo manufacturer "
				+ "installer modelNo serialNo remark createBy");
		List<Map<String, Object>> specs = L(e.get("specs")), bom = L(e.get("bom")), docs = docs(st, no), wos = woOn(st, no);
		d.putAll(rec("parentEquipDesc", st.equipDesc(s(e, "parentEquip")), "equipDescPath", st.equipPath(no),
				"specTotal", String.valueOf(specs.size()), "specTotalDesc", Work.others(st, specs.stream().map(x -> s(x, "item")).collect(Collectors.toList())),
				"bomTotal", String.valueOf(bom.size()), "bomTotalDesc", Work.others(st, bom.stream().map(x -> s(st.get("parts", "partNo", s(x, "partNo")), "partDesc")).collect(Collectors.toList())),
				"workTotal", String.valueOf(wos.size()), "workTotalDesc", Work.others(st, wos.stream().map(x -> s(x, "woDesc")).collect(Collectors.toList())),
				"docLibTotal", String.valueOf(docs.size()), "docLibTotalDesc", Work.others(st, docs.stream().map(x -> s(x, "docDesc")).collect(Collectors.toList())),
				"customFieldDTOList", st.custom("EQUIP", no)));
		return ok("data", d);
	}

	static Object equipSave(Req r) {
		Store st = r.st;
		String p = "eqMstrDetailDTO.", no = r.g(p + "equipNo"), parent = r.g(p + "parentEquip");
		if (no.isEmpty()) return fail("Equipment number is missing.");
		if (!parent.isEmpty() && (st.get("equipment", "equipNo", parent) == null || st.subtree(no).contains(parent))) return fail("Choose another parent equipment.");
		Map<String, Object> e = st.get("equipment", "equipNo", no);
		if (e == null) st.tab("equipment").add(e = rec("equipNo", no, "companyNo", s(r.user, "companyNo"), "imgFileNo", "", "createBy", s(r.user, "userName") + " " + now(),
				"specs", new ArrayList<>(), "bom", new ArrayList<>()));
		put(e, r, p, "equipStatus equipDesc parentEquip equipType location tagNo manufacturer installer modelNo serialNo remark");
		e.put("buyCost", n(r.g(p + "buyCost")));
		e.put("manufacDate", date(r.g(p + "manufacDate")));
		e.put("installDate", date(r.g(p + "installDate")));
		st.saveCustom(r, "EQUIP", no);
		return ok();
	}

	/** 1010 / 1006: the multipart part file1 becomes the record's image. */
	static Object setImage(Req r, String table, String key, String param) {
		Map<String, Object> x = r.st.get(table, key, r.g(param));
		Req.Upload up = r.files.get("file1");
		if (x == null || up == null) return fail("Nothing to store.");
		x.put("imgFileNo", s(r.st.addFile("IMG", "", up.name, up.bytes), "fileNo"));
		return ok();
	}

	static Object imageDelete(Req r) {
		String f = r.g("eqMstrDetailDTO.imgFileNo");
		boolean hit = false;
		for (String t : List.of("equipment", "parts"))
			for (Map<String, Object> x : r.st.tab(t)) if (!f.isEmpty() && f.equals(s(x, "imgFileNo"))) { x.put("imgFileNo", ""); hit = true; }
		return hit ? ok("msg", "") : fail("Image not found.");
	}

	static Object specs(Req r, boolean one) {
		if (one) {
			for (Map<String, Object> e : r.st.tab("equipment"))
				for (Map<String, Object> x : L(e.get("specs"))) if (s(x, "eqSpecNo").equals(r.g("filterDTO.searchKeyNo"))) return ok("data", pick(x, "eqSpecNo seqNo item response remark"));
			return fail("Spec not found.");
		}
		Map<String, Object> e = r.st.get("equipment", "equipNo", r.g("eqMstrDetailDTO.equipNo"));
		if (e == null) return fail("Equipment not found.");
		return list(r, L(e.get("specs")).stream().map(x -> {
			Map<String, Object> m = pick(x, "eqSpecNo seqNo item response");
			m.put("remarks", s(x, "remark"));
			return m;
		}).collect(Collectors.toList()));
	}

	static Map<String, Object> usage(Store st, String equipNo, Map<String, Object> b) {
		double used = 0;
		List<String> dates = new ArrayList<>();
		for (Map<String, Object> wo : woOn(st, equipNo))
			for (Map<String, Object> x : L(wo.get("parts")))
				if (s(x, "partNo").equals(s(b, "partNo")) && !s(wo, "woStatus").equals("WOX")) { used += num(s(x, "qty")); dates.add(Check.compact(s(wo, "workDateFrom"))); }
		Collections.sort(dates);
		return rec("partNo", s(b, "partNo"), "consistQty", s(b, "consistQty"), "usedQty", fmt(used), "issueTimes", String.valueOf(dates.size()),
				"firstIssueDate", dates.isEmpty() ? "" : dates.get(0), "lastIssueDate", dates.isEmpty() ? "" : dates.get(dates.size() - 1));
	}

	static Object bom(Req r, boolean one) {
		Map<String, Object> e = r.st.get("equipment", "equipNo", r.g("eqMstrDetailDTO.equipNo"));
		if (e == null) return fail("Equipment not found.");
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> b : L(e.get("bom"))) {
			if (one && !s(b, "partNo").equals(r.g("filterDTO.searchKeyNo"))) continue;
			Map<String, Object> u = usage(r.st, s(e, "equipNo"), b);
			u.put(one ? "parts" : "description", s(r.st.get("parts", "partNo", s(b, "partNo")), "partDesc"));
			rows.add(u);
		}
		if (one) return rows.isEmpty() ? fail("Part not found.") : ok("data", rows.get(0));
		return list(r, rows);
	}

	static Object equipWork(Req r, boolean one) {
		if (one) {
			Map<String, Object> wo = r.st.get("workOrders", "woNo", r.g("filterDTO.searchKeyNo"));
			if (wo == null) return fail("Work order not found.");
			Map<String, Object> v = Work.view(r.st, wo), d = pick(v, "woNo woDesc equipNo equipDesc equipDescPath woStatus woStatusDesc woType priority mngUserId "
					+ "mngUserName mngDeptNo workDateFrom workHourFrom workMinFrom workDateTo workHourTo workMinTo stopTime reqNo reqDesc vendorNo vendorDesc workNotes "
					+ "otherCost otherNotes symptoms cause repair resNotes createBy cancelBy completeBy laborTotal laborCount laborDesc partTotal partCount usedPartDesc enableApo editable");
			d.putAll(rec("woHistNo", s(wo, "woNo"), "checkResultNo", "", "checkDetailNo", "", "enterBy", s(wo, "createBy")));
			return ok("data", d);
		}
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> wo : woOn(r.st, r.g("eqMstrDetailDTO.equipNo"))) {
			Map<String, Object> row = pick(Work.view(r.st, wo), "woNo woNoDesc equipNoDesc workPeriod woStatusDesc");
			row.put("woStatus", row.remove("woStatusDesc"));
			rows.add(row);
		}
		return list(r, Work.newest(rows, "woNo"));
	}

	// ---- materials
	static String totalQty(Map<String, Object> p) {
		return fmt(L(p == null ? null : p.get("stock")).stream().mapToDouble(x -> num(s(x, "stockQty"))).sum());
	}

	static Object partList(Req r) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> p : r.st.tab("parts"))
			if (like(r.g("filterDTO.searchText"), s(p, "partNo"), s(p, "partDesc"), s(p, "spec")))
				rows.add(rec("part_no", s(p, "partNo"), "partNo", s(p, "partNo"), "partNoDesc", s(p, "partNo") + " / " + s(p, "partDesc"), "spec", s(p, "spec"),
						"uom", s(p, "uom"), "partTypeDesc", r.st.code("PART_TYPE", s(p, "partType"))));
		return list(r, rows);
	}

	static Object partDetail(Req r) {
		Map<String, Object> p = r.st.get("parts", "partNo", r.g("ptMstrDetailDTO.partNo"));
		if (p == null) return fail("Part not found.");
		Map<String, Object> d = pick(p, "partNo partDesc isActive spec partType unitPrice manufacturer partLoc uom optimalQty imgFileNo remark createBy");
		d.put("customFieldDTOList", r.st.custom("PART", s(p, "partNo")));
		List<Map<String, Object>> stock = L(p.get("stock")).stream().map(x -> rec("gradeDesc", r.st.code("PART_GRADE", s(x, "partGrade")), "stockQty", s(x, "stockQty")))
				.collect(Collectors.toList());
		return ok("data", d, "stock", stock);
	}

	static Object partSave(Req r) {
		String p = "ptMstrDetailDTO.", no = r.g(p + "partNo");
		if (no.isEmpty()) return fail("Part number is missing.");
		Map<String, Object> x = r.st.get("parts", "partNo", no);
		if (x == null) r.st.tab("parts").add(x = rec("partNo", no, "imgFileNo", "", "createBy", s(r.user, "userName") + " " + now(), "stock", new ArrayList<>()));
		put(x, r, p, "partDesc spec partType manufacturer partLoc uom remark");
		x.put("isActive", "Y".equals(r.g(p + "isActive")) ? "Y" : "");
		x.put("unitPrice", n(r.g(p + "unitPrice")));
		x.put("optimalQty", n(r.g(p + "optimalQty")));
		r.st.saveCustom(r, "PART", no);
		return ok();
	}

	// ---- QR, document library, dashboard
	static boolean covers(Map<String, Object> wo, String day) {
		return s(wo, "workDateFrom").compareTo(day) <= 0 && s(wo, "workDateTo").compareTo(day) >= 0;
	}

	static Object qr(Req r) {
		Store st = r.st;
		Map<String, Object> e = st.get("equipment", "equipNo", r.g("filterDTO.searchKeyNo"));
		if (e == null) return fail("Equipment not found.");
		String no = s(e, "equipNo"), day = today();
		List<Map<String, Object>> wos = woOn(st, no), pms = st.tab("inspections").stream().filter(i -> s(i, "equipNo").equals(no)).collect(Collectors.toList());
		long wToday = wos.stream().filter(w -> covers(w, day)).count(), cDone = pms.stream().filter(Check::done).count();
		long cTodayDone = pms.stream().filter(i -> s(i, "inspDate").equals(day) && Check.done(i)).count(), cToday = pms.stream().filter(i -> s(i, "inspDate").equals(day)).count();
		long wOpen = wos.stream().filter(Work::editable).count();
		return ok("data", rec("equipNo", no, "equipType", st.code("EQUIP_TYPE", s(e, "equipType")), "equipDesc", s(e, "equipDesc"), "equipTagNo", s(e, "tagNo"),
				"parentEquipNo", s(e, "parentEquip"), "parentEquipDesc", st.equipDesc(s(e, "parentEquip")), "countTodayWorkTot", String.valueOf(wToday),
				"countTodayCheckComp", String.valueOf(cTodayDone), "countTodayCheckNotComp", String.valueOf(cToday - cTodayDone), "countWorkTot", String.valueOf(wos.size()),
				"countWorkOpen", String.valueOf(wOpen), "countWorkComp", String.valueOf(wos.stream().filter(w -> s(w, "woStatus").equals("WOC")).count()),
				"countCheckComp", String.valueOf(cDone), "countCheckNotComp", String.valueOf(pms.size() - cDone)));
	}

	static List<Map<String, Object>> docs(Store st, String equipNo) {
		return st.tab("docLibs").stream().filter(d -> s(d, "equipNo").equals(equipNo)).collect(Collectors.toList());
	}

	static Object docLib(Req r) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> d : docs(r.st, r.g("filterDTO.searchKeyNo"))) {
			Map<String, Object> row = pick(d, "docLibNo fileNo lib_desc docDesc notAccess");
			row.put("fileName", s(r.st.get("files", "fileNo", s(d, "fileNo")), "fileName"));
			rows.add(row);
		}
		return list(r, rows);
	}

	static Object dashboard(Req r) {
		Store st = r.st;
		Map<String, Object> u = r.user;
		String day = today(), dept = s(u, "deptNo");
		List<Map<String, Object>> acc = st.tab("requests").stream().filter(q -> s(q, "woReqStatus").equals("WRR")
				&& (!r.g("reqType").equals("true") || s(q, "reqType").equals(s(u, "reqType"))) && (!r.g("reqMngDept").equals("true") || s(q, "mngDeptNo").equals(dept)))
				.collect(Collectors.toList());
		List<Map<String, Object>> reqs = st.tab("requests").stream().filter(q -> s(q, "createDate").equals(day)).collect(Collectors.toList());
		List<Map<String, Object>> wos = st.tab("workOrders").stream().filter(w -> covers(w, day) && (!r.g("todayWorkMngDept").equals("true") || s(w, "mngDeptNo").equals(dept))
				&& (!r.g("todayWorkMngUser").equals("true") || s(w, "mngUserId").equals(r.uid()))).collect(Collectors.toList());
		List<Map<String, Object>> pms = st.tab("inspections").stream().filter(i -> s(i, "source").equals("PM") && s(i, "inspDate").equals(day)
				&& (!r.g("todayPmiMngDept").equals("true") || s(i, "deptNo").equals(dept))).collect(Collectors.toList());
		long pmDone = pms.stream().filter(Check::done).count();
		return ok("data", rec("apo.target", String.valueOf(waitingOn(st, r.uid()).size()), "apo.woacc", String.valueOf(acc.size()),
				"req.com", String.valueOf(reqs.stream().filter(q -> s(q, "woReqStatus").matches("WRA|WRC")).count()), "req.all", String.valueOf(reqs.size()),
				"work.close", String.valueOf(wos.stream().filter(w -> s(w, "woStatus").matches("WOC|WOX")).count()), "work.all", String.valueOf(wos.size()),
				"work.open", String.valueOf(wos.stream().filter(Work::editable).count()), "pmi.comp", String.valueOf(pmDone), "pmi.all", String.valueOf(pms.size()),
				"pmi.notcomp", String.valueOf(pms.size() - pmDone)));
	}

	// ---- attachments (objectNo is opaque text, e.g. "inspNo|inspTimeNo")
	static List<Map<String, Object>> files(Store st, String docType, String objectNo) {
		return st.tab("files").stream().filter(f -> s(f, "docType").equals(docType) && s(f, "objectNo").equals(objectNo))
				.map(f -> rec("file_no", s(f, "fileNo"), "objectNo", objectNo, "file_name", s(f, "fileName"), "fileSize", String.valueOf(bytes(f).length)))
				.collect(Collectors.toList());
	}

	static Object fileList(Req r) {
		return ok("data", files(r.st, r.g("fileUploadDTO.docType"), r.g("fileUploadDTO.objectNo")));
	}

	static Object fileUpload(Req r) {
		String objectNo = r.g("fileUploadDTO.objectNo");
		if (r.files.isEmpty()) return fail("No file received.");
		for (Req.Upload up : r.files.values()) r.st.addFile(r.g("fileUploadDTO.docType"), objectNo, up.name, up.bytes);
		return ok("data", rec("objectNo", objectNo));
	}

	static Object fileDelete(Req r) {
		boolean hit = r.st.tab("files").removeIf(f -> s(f, "fileNo").equals(r.g("fileUploadDTO.fileNo")) && s(f, "docType").equals(r.g("fileUploadDTO.docType")));
		return hit ? ok("msg", "") : fail("File not found.");
	}

	// ---- approvals: a document (P in progress, C approved, D turned down) with lines (W waiting, A approved, R turned down)
	static Map<String, Object> current(Map<String, Object> doc) {
		return s(doc, "appStatus").equals("P") ? first(L(doc.get("lines")), l -> s(l, "status").equals("W")) : null;
	}

	static List<Map<String, Object>> waitingOn(Store st, String userId) {
		return st.tab("approvalDocs").stream().filter(d -> current(d) != null && s(current(d), "userId").equals(userId)).collect(Collectors.toList());
	}

	static boolean locked(Store st, String wfType, String objectNo) {
		return first(st.tab("approvalDocs"), d -> s(d, "wfType").equals(wfType) && s(d, "objectNo").equals(objectNo) && s(d, "appStatus").matches("P|C")) != null;
	}

	static List<String> apoBy(Store st, String wfType, String objectNo) {
		Map<String, Object> doc = st.tab("approvalDocs").stream().filter(d -> s(d, "wfType").equals(wfType) && s(d, "objectNo").equals(objectNo)).reduce((a, b) -> b).orElse(null);
		return L(doc == null ? null : doc.get("lines")).stream().map(l -> st.userName(s(l, "userId")) + " (" + st.statusText(s(l, "status")) + ")").collect(Collectors.toList());
	}

	static Object apoList(Req r, boolean mine) {
		Store st = r.st;
		String tab = r.g("apoProDTO.appStatus"), uid = r.uid();
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> d : st.tab("approvalDocs")) {
			boolean onLine = first(L(d.get("lines")), l -> s(l, "userId").equals(uid)) != null, requester = s(d, "requesterId").equals(uid);
			boolean in = mine ? requester : tab.equals("P") ? current(d) != null && s(current(d), "userId").equals(uid) : s(d, "appStatus").matches("C|D") && (requester || onLine);
			if (!in || !like(r.g("filterDTO.searchText"), s(d, "title"), s(d, "objectNo")) || !r.g("apoProDTO.appDocNo").isEmpty() && !r.g("apoProDTO.appDocNo").equals(s(d, "appDocNo")))
				continue;
			rows.add(rec("app_doc_no", s(d, "appDocNo"), "object_no", s(d, "objectNo"), "title", s(d, "title"), "enter_date", s(d, "enterDate"), "app_status", s(d, "appStatus"),
					"app_status_desc", st.statusText(s(d, "appStatus")), "wf_type", s(d, "wfType"), "wf_type_desc", st.statusText(s(d, "wfType"))));
		}
		return list(r, Work.newest(rows, "app_doc_no"));
	}

	static Object apoDecide(Req r, boolean approve) {
		Map<String, Object> doc = r.st.get("approvalDocs", "appDocNo", r.g("apoProDTO.appDocNo")), line = current(doc);
		if (line == null || !s(line, "userId").equals(r.uid())) return fail("This document is not waiting for your approval.");
		line.putAll(rec("status", approve ? "A" : "R", "appDesc", r.g("apoProDTO.appDesc"), "date", today()));
		doc.put("appStatus", !approve ? "D" : current(doc) == null ? "C" : "P");
		return ok();
	}

	static Object apoItems(Req r, String kind) {
		Store st = r.st;
		Map<String, Object> doc = st.get("approvalDocs", "appDocNo", r.g(kind.equals("INSP") ? "pmiAppListDTO.appDocNo" : "woAppListDTO.appDocNo"));
		if (doc == null) return fail("Document not found.");
		List<String> nos = new ArrayList<>(List.of(s(doc, "objectNo")));
		if (s(doc, "wfType").equals("DNOTE")) nos = ((List<?>) st.get("patrolNotes", "dnoteNo", s(doc, "objectNo")).get("inspNos")).stream().map(String::valueOf).collect(Collectors.toList());
		List<Map<String, Object>> rows = new ArrayList<>();
		for (String no : nos) {
			if (kind.equals("INSP")) {
				Map<String, Object> i = st.get("inspections", "inspNo", no);
				if (i != null && like(r.g("filterDTO.searchDesc"), s(Check.view(st, i), "checkDesc")))
					rows.add(pick(Check.view(st, i), "inspNo checkDesc equipNoDesc inspDate cycle compInfo isTime"));
			} else {
				Map<String, Object> w = st.get("workOrders", "woNo", no);
				if (w == null || !like(r.g("filterDTO.searchDesc"), s(w, "woDesc"))) continue;
				Map<String, Object> v = Work.view(st, w), row = pick(v, "woNo workPeriod equipNoDesc work_manager");
				row.put("workNoDesc", s(v, "woNoDesc"));
				rows.add(row);
			}
		}
		Map<String, Object> out = list(r, rows);
		out.put("apoBy", apoBy(st, s(doc, "wfType"), s(doc, "objectNo")));
		return out;
	}

	static Map<String, Object> flow(Store st, Map<String, Object> u, String type) {
		return first(st.tab("flows"), f -> s(f, "flowType").equals(type) && (type.equals("U") ? s(f, "ownerUserId").equals(s(u, "userId")) : s(f, "deptNo").equals(s(u, "deptNo"))));
	}

	static Object apoDefaultLine(Req r) {
		Map<String, Object> f = flow(r.st, r.user, "U");
		if (f == null) f = flow(r.st, r.user, "D");
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Object id : f == null ? List.of() : (List<?>) f.get("lines"))
			rows.add(rec("info", id + " / " + r.st.userName(String.valueOf(id)), "user_id", String.valueOf(id)));
		return list(r, rows);
	}

	static Object apoRequest(Req r) {
		Store st = r.st;
		String p = "apoDraftReqDTO.", wf = r.g(p + "wfType"), obj = r.g(p + "objectNo");
		String table = wf.equals("WORK") ? "workOrders" : wf.equals("INSP") ? "inspections" : "patrolNotes", key = wf.equals("WORK") ? "woNo" : wf.equals("INSP") ? "inspNo" : "dnoteNo";
		if (st.get(table, key, obj) == null) return fail("Nothing to approve.");
		if (locked(st, wf, obj)) return fail("An approval is already requested for it.");
		List<Map<String, Object>> lines = new ArrayList<>();
		for (int i = 0; r.has("apoDraftReqLineDTOList[" + i + "].userId"); i++)
			if (!r.g("apoDraftReqLineDTOList[" + i + "].userId").isEmpty())
				lines.add(rec("seqNo", r.g("apoDraftReqLineDTOList[" + i + "].seqNo"), "userId", r.g("apoDraftReqLineDTOList[" + i + "].userId").trim(), "status", "W", "appDesc", "", "date", ""));
		if (lines.isEmpty()) return fail("Choose at least one approver.");
		lines.sort(Comparator.comparingDouble(l -> num(s(l, "seqNo"))));
		st.tab("approvalDocs").add(rec("appDocNo", st.next("appDocNo"), "wfType", wf, "objectNo", obj, "title", r.g(p + "title"), "remark", r.g(p + "remark"),
				"requesterId", r.uid(), "enterDate", today(), "appStatus", "P", "lines", lines));
		return ok();
	}

	static Object flows(Req r) {
		String type = r.g("apoDraftLineDTO.flowType");
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> f : r.st.tab("flows"))
			if (s(f, "flowType").equals(type) && (type.equals("U") ? s(f, "ownerUserId").equals(r.uid()) : s(f, "deptNo").equals(s(r.user, "deptNo"))))
				rows.add(rec("title", s(f, "title"), "flow_no", s(f, "flowNo")));
		return list(r, rows);
	}

	static Object flowLines(Req r) {
		Map<String, Object> f = r.st.get("flows", "flowNo", r.g("apoDraftLineDTO.flowNo"));
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Object id : f == null ? List.of() : (List<?>) f.get("lines")) {
			Map<String, Object> u = r.st.get("users", "userId", String.valueOf(id));
			rows.add(rec("info", r.st.deptName(s(u, "deptNo")) + " / " + s(u, "userName"), "user_id", String.valueOf(id)));
		}
		return list(r, rows);
	}
}
